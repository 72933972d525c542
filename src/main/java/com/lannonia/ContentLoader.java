/*
 * Hosts one child component built from a URL and keeps it sized and aligned inside this element.
 * applyConfig copies the fill, alignment, auto-size and keep-ratio settings from LoaderData and
 * builds the content when a URL is given; onTextChanged later swaps the URL and then rebuilds the
 * content or forwards the new value to it. Each size change of the loader or of its content
 * re-runs updateLayout, which either resizes the loader to the content (auto-size) or rescales the
 * content, and then updateAlign positions it. Color, text-field lookups and child paths are
 * forwarded to the content when it exists.
 */
package com.lannonia;

public class ContentLoader extends UiElement {
    private String url;
    private UiElement content;

    private AlignType alignX;
    private VertAlignType alignY;
    private FillType fillType;
    private boolean autoSize;
    private boolean keepRatio;

    /**
     * The content inherits this element's color and grayed state, and shares childrenByName so
     * name lookups reach its children; the listener relayouts whenever the content changes size.
     */
    private void detach() {
        content = addComponent(url);
        content.setColor(color);
        content.setGrayed(grayed);
        childrenByName = content.childrenByName;
        content.addSizeListener(view -> {
            updateLayout();
            updateAlign();
        });
    }


    private void updateScale(){
        if(content == null){
            return ;
        }
        // w keeps the proportion of content's pivotX to pivotY at the loader's height, h keeps it
        // at the loader's width; a 200x100 loader with values 100x100 gives w 100 and h 200.
        float w = content.pivotX*transform.height/content.pivotY;
        float h = content.pivotY*transform.width/content.pivotX;
        FillType ft ;
        // Matching orientations of loader and content pick ScaleMatchWidth, differing ones
        // ScaleMatchHeight; in the 200x100 case with 100x100 values this is ScaleMatchWidth.
        if(transform.width >= transform.height){
            if(content.pivotX >= content.pivotY){
                ft = FillType.ScaleMatchWidth;
            }else{
                ft = FillType.ScaleMatchHeight;
            }
        }else{
            if(content.pivotY >= content.pivotX){
                ft = FillType.ScaleMatchWidth;
            }else{
                ft = FillType.ScaleMatchHeight;
            }
        }

        // Scale keeps the result inside the loader and ScaleNoBorder makes it cover: in the
        // example, h 200 exceeds 100, so Scale switches to ScaleMatchHeight (100x100) while
        // ScaleNoBorder keeps ScaleMatchWidth (200x200). Other fill types, None included, disable
        // scaling.
        switch (fillType) {
            case Scale:
                ft = ft == FillType.ScaleMatchWidth ? (h > transform.height? FillType.ScaleMatchHeight : FillType.ScaleMatchWidth) :(w > transform.width? FillType.ScaleMatchWidth : FillType.ScaleMatchHeight);
                break;
            case ScaleNoBorder:
                ft = ft == FillType.ScaleMatchWidth ? (h > transform.height? FillType.ScaleMatchWidth : FillType.ScaleMatchHeight) :(w > transform.width? FillType.ScaleMatchHeight : FillType.ScaleMatchWidth);
                break;
            case ScaleFree:
                ft = FillType.ScaleFree;
                break;
            case ScaleMatchWidth:
                ft = FillType.ScaleMatchWidth;
                break;
            case ScaleMatchHeight:
                ft = FillType.ScaleMatchHeight;
                break;
            default:
                ft = FillType.None;
        }
        float fw = content.getWidth(), fh = content.getHeight();
        switch (ft) {
            case ScaleFree:
                fw = transform.width;
                fh = transform.height;
                // With keepRatio, each side is capped at content's pivotX or pivotY, so free
                // scaling never exceeds those values.
                if(keepRatio){
                    if(fw > content.pivotX){
                        fw = content.pivotX;
                    }
                    if(transform.height > content.pivotY){
                        fh = content.pivotY;
                    }
                }
                break;
            case ScaleMatchWidth:
                // With keepRatio the match applies only if it does not go past pivotX (pivotY
                // below); otherwise fw and fh stay at the content's current size.
                if(!keepRatio || transform.width <= content.pivotX){
                    fw = transform.width;
                    fh = h;
                }
                break;
            case ScaleMatchHeight:
                if(!keepRatio || transform.height <= content.pivotY){
                    fw = w;
                    fh = transform.height;
                }
                break;
            default:
                break;
        }
        // The pivot is set to target size over current size, so an unchanged fw and fh give ratios
        // of 1.
        content.setPivot(fw/content.getWidth(), fh/content.getHeight());
    }


    private void updateLayout() {
        if (content == null) {
            return;
        }
        if (autoSize) {
            // Auto-size resizes the loader itself to content's pivotX and pivotY instead of
            // scaling the content.
            setSize(content.pivotX, content.pivotY);
            updateAlign();
        } else {
            updateScale();
            updateAlign();
        }
    }

    private void updateAlign() {
        if (content == null) {
            return;
        }
        // Left and Top alignment leave the offset at 0.
        float ax = 0,ay = 0;
        switch (alignX) {
            case Center:
                ax = LayoutUtils.centerX(content, transform.width * 0.5f);
                break;
            case Right:
                ax = LayoutUtils.rightX(content, transform.width);
                break;
            default:
                break;
        }
        switch (alignY) {
            case Middle:
                ay = LayoutUtils.middleY(content, transform.height * 0.5f);
                break;
            case Bottom:
                ay = LayoutUtils.bottomY(content, transform.height);
                break;
            default:
                break;
        }
        content.setPosition(ax, ay);
    }

    @Override
    protected void notifySizeChanged() {
        super.notifySizeChanged();
        updateLayout();
    }

    @Override
    void applyConfig(ObjectData b) {
        super.applyConfig(b);
        if (b.component != null) {
            // Any other component type here throws a ClassCastException; all settings are copied
            // before the single updateLayout call.
            LoaderData v = (LoaderData) b.component;
            if (v.url != null) {
                url = v.url;
                detach();
            }
            if (v.hasFrame) {
                setColor(v.frameValue);
            }
            alignX = v.alignX;
            alignY = v.alignY;
            fillType = v.fillType;
            autoSize = v.autoSize;
            keepRatio = v.keepRatio;
            updateLayout();
        }
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        if (content != null) {
            content.setColor(color);
        }
    }
    @Override
    public void onTextChanged(String v) {
        // Returns early when the old and new URLs are both null or equal. An unknown URL is still
        // stored in url but treated as null, so the old content is removed and nothing is built.
        if (v == null && url == null) {
            return;
        }
        if (url != null && url.equals(v)) {
            return;
        }
        url = v;
        PackageItem x = screen.resourceRegistry.getItem(v);
        if (x == null) {
            v = null;
        }
        // A Sprite item shown in a FillImage is forwarded to it without rebuilding; every other
        // case disposes the content and rebuilds it.
        if (x != null && x.branch.equals("Sprite") && content instanceof FillImage) {
            content.onTextChanged(v);
        } else {
            if (content != null) {
                content.dispose();
                content = null;
                childrenByName = null;
            }
            // An empty string also leaves the loader without content.
            if (v != null && !v.isEmpty()) {
                detach();
            }
            updateAlign();
            updateLayout();
        }

    }

    @Override
    public ShaderHolder getTextField(String name) {

        if (content != null) {
            return content.getTextField(name);
        }
        return super.getTextField(name);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public UiElement getChildByPath(String... children) {
        // Walks the names one level at a time through childrenByName, starting from the content. A
        // missing map or name returns null, as do a null array and missing content; an empty array
        // returns the content itself.
        if (children != null && content != null) {
            UiElement target = content;
            for (int i = 0; i < children.length; i++) {
                if (target.childrenByName == null) {
                    return null;
                }
                target = target.childrenByName.get(children[i]);
                if (target == null) {
                    return null;
                }
            }
            return target;

        }
        return null;
    }
    @Override
    public ShaderHolder resolveTextField(String name, boolean create, boolean clone) {
        if (content != null) {
            return content.resolveTextField(name, create, clone);
        }
        return super.resolveTextField(name, create, clone);
    }
}
