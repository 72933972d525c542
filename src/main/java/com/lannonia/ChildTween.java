package com.lannonia;

/**
 * One relation of an owner to a target: the owner's parent when the spec index is -1, else the
 * parent's child at that index. When the target moves or resizes, each side of the spec moves or
 * resizes the owner by the same amount (a parent's move is ignored, as the owner moves with it).
 * reset holds the target's geometry at the last sync and run the current one. Position gears of
 * the owner are moved along through applyTransform, which uses value and transform.
 */
class ChildTween implements UiElement.SizeListener, UiElement.PositionListener {
    final UiElement owner;
    final UiElement target;
    final SideSpec spec;
    final Node reset = new Node();
    final Node run = new Node();
    final Node value = new Node();
    boolean running;
    boolean changed;
    private float movedX, movedY;

    ChildTween(UiElement owner, UiElement parent, SideSpec spec) {
        this.owner = owner;
        this.spec = spec;
        // A spec index of -1 picks the parent; any other index must be a valid child index of the
        // parent.
        target = spec.index == -1 ? parent : parent.children.get(spec.index);
        reset.apply(target);
        run.apply(target);
        target.addSizeListener(this);
        target.addPositionListener(this);
    }

    void update() {
        // A parent's move is ignored because the owner already moves with it; the parent's resize
        // still counts.
        boolean parentTarget = target == owner.parent;
        float dx = parentTarget ? 0 : run.x - reset.x;
        float dy = parentTarget ? 0 : run.y - reset.y;
        float dw = run.width - reset.width;
        float dh = run.height - reset.height;
        // reset takes the new geometry now, so the next change is measured from here and no change
        // is applied twice.
        reset.set(run);
        float x = owner.getX(), y = owner.getY(), w = owner.getWidth(), h = owner.getHeight();
        for (SideType side : spec.sides) {
            // Example: the target moved 10 right and grew 20 wider; left_left adds 10, left_center
            // adds 20 and left_right adds 30 to x.
            switch (side) {
                case left_left: case right_left: x += dx; break;
                case left_center: case center_center: case right_center: x += dx + dw / 2; break;
                case left_right: case right_right: x += dx + dw; break;
                case top_top: case bottom_top: y += dy; break;
                case top_middle: case middle_middle: case bottom_middle: y += dy + dh / 2; break;
                case top_bottom: case bottom_bottom: y += dy + dh; break;
                case width_width: w += dw; break;
                case height_height: h += dh; break;
                case size: w += dw; h += dh; break;
                // Extension rules move one edge and change the size by the same amount, so the
                // opposite edge stays where it was.
                case leftext_left: x += dx; w -= dx; break;
                case leftext_right: x += dx + dw; w -= dx + dw; break;
                case rightext_left: w += dx; break;
                case rightext_right: w += dx + dw; break;
                case topext_top: y += dy; h -= dy; break;
                case topext_bottom: y += dy + dh; h -= dy + dh; break;
                case bottomext_top: h += dy; break;
                case bottomext_bottom: h += dy + dh; break;
            }
        }
        // Measured before setPosition, so transform can shift stored gear points by exactly this
        // move.
        movedX = x - owner.getX();
        movedY = y - owner.getY();
        owner.setSize(w, h);
        owner.setPosition(x, y);
        ObjectBinding binding = owner.painter != null ? owner.painter.binding : null;
        // Gears are touched only when the owner actually moved; a resize alone leaves them as they
        // are.
        if (binding != null && (movedX != 0 || movedY != 0)) {
            value.x = owner.getX();
            value.y = owner.getY();
            for (Transition t : binding.children) t.applyTransform(this);
        }
    }

    /**
     * Moves a stored point by what the last update moved the owner.
     */
    void transform(Node from, Node to) {
        to.x = from.x + movedX;
        to.y = from.y + movedY;
    }

    @Override
    public void onSizeChanged(UiElement e) {
        onTargetChanged();
    }

    @Override
    public void onPositionChanged(UiElement e) {
        onTargetChanged();
    }

    private void onTargetChanged() {
        // Changes that arrive while an update is in progress are ignored, so a change caused by
        // the update does not start another one.
        if (running) return;
        running = true;
        run.apply(target);
        update();
        running = false;
    }

    /**
     * The target keeps calling this tween until its listeners are removed here.
     */
    void dispose() {
        target.removeSizeListener(this);
        target.removePositionListener(this);
    }
}
