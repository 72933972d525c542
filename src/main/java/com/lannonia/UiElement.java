/*
 * Implements a node of a retained UI tree. Each element keeps a transform, its own and combined
 * alpha, a color, a sorting order and an ordered child list. updateWorld pushes world transforms
 * and alpha down to active children, and then draw renders them through stencil masking, scissor
 * clipping or a plain pass. addChild and removeChild keep parent links and the attached flag,
 * which attach and detach spread through whole subtrees so the onAttach and onDetach hooks run.
 * Size and position setters bump changeId and notify listeners and the painter's gear set, while
 * dispose tears down listeners, children, tweens, input bindings and queued update nodes.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenManager;

import java.util.Comparator;

public class UiElement {
	/**
	 * Set by attach and cleared by detach. addChild and addChildAt attach a new child at once only
	 * while this is set, so a subtree added to a detached parent picks up the state when that
	 * parent is attached.
	 */
	private boolean attached;
	/**
	 * Taken from UiScreenManager.instance when the element is built and nulled by dispose. The
	 * input router, renderer, resource registry and tween groups are all reached through it, so
	 * those calls need a manager to exist before construction.
	 */
	public UiScreenManager screen;
	protected String name;
	protected int kind;
	/**
	 * Read by getChildByPath and setTitle. Both treat null as a lookup that fails.
	 */
	public ObjectMap<String, UiElement> childrenByName;
	/**
	 * When set and active, draw goes through drawMasked, which draws this element into the stencil
	 * and leaves it out of the visible children.
	 */
	protected UiElement mask;
	/**
	 * Node queued on the screen's languageTween by scheduleUpdateLater and taken out again by
	 * dispose.
	 */
	private TreeNode deferredRemoval;
	
	/**
	 * Sorts children from low to high sortingOrder. updateWorld applies it when needSort is set.
	 */
	public static  final Comparator<UiElement> ORDER_COMPARATOR = (o1,  o2) -> o1.sortingOrder - o2.sortingOrder;
	/**
	 * Scratch mask base. updateWorld adds 280 to give 65280 (0xFF00), which keeps the middle byte
	 * of color, and then resets it to 65000.
	 */
	static int sortBase = 65000;
	/**
	 * Shared scratch rectangle for the on-screen bounds test in draw.
	 */
	static Rectangle tmpRect = new Rectangle();
	
	/**
	 * The three listener arrays are created lazily by their add methods and nulled by dispose, so
	 * every notify loop checks for null first.
	 */
	private Array<PositionListener> positionListeners;
	private Array<SizeListener> sizeListeners;
	private Array<DisposeListener> disposeListeners;
	
	/**
	 * Holder returned by resolveTextField. It is replaced when a new holder is forced or when the
	 * requested url differs from its name.
	 */
	public ShaderHolder text;
	protected ShaderHolder lastText;
	public LongMap<Tween> tweens;
	public TweenManager tweenManager;
	public TweenGroup tweenGroup;
	/**
	 * While non-null, changing the sorting order or reparenting marks the input router dirty, and
	 * dispose removes the element from the router.
	 */
	protected TouchPoint binding ;
	/**
	 * Node in the screen's uiTween group, made by scheduleUpdate and reused once its expanded flag
	 * is set.
	 */
	protected TreeNode updateHandle;
	protected Array<UiElement> children;
	public ActorTransform transform = new ActorTransform();
	public FuiComponent painter;
	
	protected float selfAlpha;//自身的alpha
	protected float alpha;//计算完父级后的alpha
	public boolean enabled;
	public boolean visible;
	/**
	 * Set by color and alpha changes so that updateWorld rebuilds cachedColor. syncDepth clears it
	 * at the end of the same update.
	 */
	protected boolean dirty;
	/**
	 * needSort asks the next updateWorld to sort children once.
	 */
	protected boolean needSort;
	/**
	 * Set when a child with a non-zero sortingOrder arrives. Nothing here clears it, so later
	 * additions keep requesting sorts.
	 */
	protected boolean zOrderDirty;
	public boolean disposed;

	protected int color = 0xFFFFFF;
	protected int depth = 0;
	protected int sortingOrder = 0;

	public float pivotX = 0.0f;
	public float pivotY =  0.0f;
	/**
	 * Combined alpha and color word built by updateWorld. It holds -1 until the first update.
	 */
	protected int cachedColor = -1;

	ClipInfo clipInfo;
	protected boolean maskInverted;
	protected boolean grayed;

	/**
	 * Upper bounds for setSize, setWidth and setHeight. A value of zero or less means no bound.
	 */
	float maxWidth;
	float maxHeight;

	public UiElement parent;
	private boolean clipping;
	
	/**
	 * An element starts visible, enabled, opaque and white, with every dirty flag set. The first
	 * updateWorld therefore builds cachedColor and sorts the children. The child list is ordered
	 * and starts empty.
	 */
	public UiElement() {
		tweens=null;
		tweenManager=null;
		binding=null;
		updateHandle=null;
		children=new Array<>(true,0,UiElement.class);
		painter=null;
		text=null;
		lastText=null;
		clipInfo=null;
		maskInverted=false;
		grayed=false;
		selfAlpha=1.0f;
		alpha=1.0f;
		enabled=true;
		visible=true;
		dirty=true;
		needSort=true;
		zOrderDirty=true;
		color=0xFFFFFF;
		depth = 0;
		pivotX=0.0f;
		pivotY=0.0f;
		cachedColor=-1;
		disposed=false;
		attached=false;
		clipping=false;
		screen=UiScreenManager.instance;
		// The tween manager and group stay null without a manager instance, and addTween,
		// startTween and scheduleUpdate need them.
		if(screen!=null){
			tweenManager=screen.tweenManager;
			tweenGroup=screen.uiTween;
		}
	}

	/**
	 * Clears the flag before recursing and runs onDetach after the children, so the hooks fire
	 * from the bottom up. An element that is already detached is skipped, so repeated calls do
	 * nothing.
	 */
	private void detach() {
		if(attached) {
			attached=false;
			if(children.size>0) {
				for(int i=0;i<children.size;++i) {
					children.items[i].detach();
				}
			}
			onDetach();
		}
	}
	
	/**
	 * Marks the clip area for a rebuild, reruns the painter's gear tweens, and then calls the size
	 * listeners in the order they were added.
	 */
	protected void notifySizeChanged() {
		if(clipInfo!=null) {
			clipInfo.clipDirty=true;
		}
		if(painter!=null&&painter.gearSet!=null) {
			painter.gearSet.runTweens();
		}
		
		if (sizeListeners != null) {
			for (int i = 0; i < sizeListeners.size; i++) {
				sizeListeners.get(i).onSizeChanged(this);
			}
		}
	}
	
	/**
	 * Runs at the end of every updateWorld. It copies the transform version into depth and clears
	 * dirty.
	 */
	protected void syncDepth() {
		dirty=false;
		depth=transform.version;
	}
	
	/**
	 * Listeners run synchronously inside the setter that moved the element.
	 */
	public void notifyPositionChanged() {
		if(painter!=null&&painter.gearSet!=null) {
			painter.gearSet.runTweens();
		}
		if (positionListeners != null) {
			for (int i = 0; i < positionListeners.size; i++) {
				positionListeners.get(i).onPositionChanged(this);
			}
		}
	}

	public void removeTweens() {
		tweenManager.removeAll(this);
	}

	/**
	 * Queues this element on uiTween at most once at a time. The first call makes a fresh node,
	 * and the same node is queued again only after the group has marked it expanded. Extra calls
	 * in between do nothing.
	 */
	public void scheduleUpdate() {
		if (updateHandle == null) {
			updateHandle = new TreeNode();
			updateHandle.item = this;
			tweenGroup.add(updateHandle);
		} else if (updateHandle.expanded) {
			updateHandle.item = this;
			updateHandle.expanded=false;
			updateHandle.parent=null;
			updateHandle.child=null;
			tweenGroup.add(updateHandle);
		}
	}

	public void stopTweens() {
		tweenManager.removeByType(this, -1);
	}

	/**
	 * Top-down pass. A child's world transform and alpha come from its parent's freshly updated
	 * values, so the pass must start at a root or at an element whose parent is already current.
	 */
	public void updateWorld() {
		// Alpha is compared as a 0..255 integer. A change smaller than one step does not rebuild
		// the color unless dirty is set. For example, alpha 0.5 gives 127.
		int oldA = (int)(alpha * 0xFF);
		if (parent != null) {
			transform.updateWorld(parent.transform);
			alpha = selfAlpha * parent.alpha;
		} else {
			transform.updateWorld(ActorTransform.IDENTITY);
			alpha = selfAlpha;
		}
		int newA = (int)(alpha * 255);
		// Example: color 0x112233 at alpha 0.5 gives newA 127, the red byte 0x33 moves to bits
		// 16..23, 0xFF00 keeps 0x22, and 0x11 drops to the low byte. The result is 0x7F332211.
		if (oldA != newA||dirty) {
			dirty=true;
			sortBase=sortBase+280;
			// alpha in the top byte, red and blue of the color swapped
			cachedColor = (newA << 24) | (color & 0xFF) << 16 | sortBase&color | (color & 0xFF0000) >> 16;
			sortBase =  65000;
		}
		// Runs on every call, so dirty never survives past one update.
		syncDepth();
		if (needSort) {
			needSort=false;
			children.sort(ORDER_COMPARATOR);
		}
		// An inactive child is skipped together with its whole subtree. Their world state stays
		// stale until they are active again.
		int cl = children.size;
		final UiElement[] items=children.items;
		for (int i = 0; i < cl; ++i) {
			final UiElement c = items[i];
			if (!c.isActive()) continue;
			c.updateWorld();
		}
	}

	/**
	 * Recursively refreshes only the transform chain from the root down to this element, without
	 * alpha, color or sorting. A root keeps its current world matrix.
	 */
	public void updateParentTransform() {
		if(parent!=null) {
			parent.updateParentTransform();
			transform.updateWorld(parent.transform);
		}
	}

	public void removeDisposeListener(DisposeListener listener) {
		if(disposeListeners!=null) {
			disposeListeners.removeValue(listener, true);
		}
	}

	/**
	 * Only a real change sets dirty, and the new color shows after the next updateWorld.
	 */
	public void setColor(int v) {
		if(color!=v){
			color = v;
			dirty = true;
		}
	}

	/**
	 * The batch is flushed before each change of GL state, so queued sprites are drawn under the
	 * settings they were batched for.
	 */
	protected void drawMasked(ShaderBatch renderer) {
		renderer.flush();
		Gdx.gl.glEnable(2960);
		Gdx.gl.glColorMask(false, false, false, false);
		Gdx.gl.glStencilMask(0xFF);
		// Inverted mode clears the stencil to 1 and passes 0 as the reference. Normal mode clears
		// it to 0 and passes 1.
		if (maskInverted) {		
			Gdx.gl.glClearStencil(1);
			Gdx.gl.glClear(1024);
			Gdx.gl.glStencilFunc(519, 0, 255);
			Gdx.gl.glStencilOp(7680, 7680, 7681);
		} else {
			Gdx.gl.glClearStencil(0);
			Gdx.gl.glClear(1024);
			Gdx.gl.glStencilFunc(519, 1, 255);
			Gdx.gl.glStencilOp(7680, 7680, 7681);
		}

		// The mask lands only in the stencil, because color writes are off at this point.
		mask.draw(renderer);
		renderer.flush();
		// Stencil writes are turned off and color writes back on before the children draw, tested
		// against reference 1.
		Gdx.gl.glStencilMask(0);
		Gdx.gl.glStencilFunc(514, 1, 255);
		Gdx.gl.glStencilOp(7680, 7680, 7680);
		Gdx.gl.glColorMask(true, true, true, true);
		// Only the children are drawn here, not this element's onRender, and the mask child itself
		// is left out.
		final UiElement[] items=children.items;
		for (int i = 0; i < children.size; ++i) {
			final UiElement c = items[i];
			if (c.isActive() && c != mask) {
				c.draw(renderer);
			}
		}
		renderer.flush();
		Gdx.gl.glDisable(2960);
	}

	/**
	 * Returns null when the list is empty or the actor is not found. The search uses equals, which
	 * this class does not override.
	 */
	protected UiElement removeChild(UiElement actor) {
		if (children.size == 0) return null;
		int index = children.indexOf(actor, false);
		if (index == -1) return null;

		// Detaches before unlinking, so onDetach still runs while the child has its parent.
		actor.detach();
		actor.parent = null;
		if (actor.transform != null) actor.transform.parentVersion = -1;
		children.removeIndex(index);
		return actor;
	}

	/**
	 * Copies and clears the list first. Each child's dispose then calls removeChild on this
	 * parent, finds an empty list, and the loop over the copy is not disturbed.
	 */
	public void removeAllChildren() {
		if (children.size > 0) {
			UiElement[] childrenArray = children.toArray();
			children.clear();
			for (int i = 0; i < childrenArray.length; ++i) {
				UiElement c = childrenArray[i];
				c.detach();
				c.dispose();
			}
		}
	}

	/**
	 * Runs onAttach before the children, top-down, and sets the flag last, the reverse of detach.
	 * It does not check the flag, so calling it on an attached element runs the hooks again.
	 */
	void attach() {
		onAttach();
		if (children.size > 0) {
			for (int i = 0; i < children.size; i++) {
				children.get(i).attach();
			}
		}
		attached = true;
	}

	/**
	 * Clamps to the max bounds first, and only a real change bumps changeId and notifies. Example:
	 * with maxWidth 100, setSize(150, 40) stores width 100.
	 */
	public void setSize(float newWidth, float newHeight) {
		final ActorTransform t = transform;
		if (maxWidth > 0 && newWidth > maxWidth) newWidth = maxWidth;
		if (maxHeight > 0 && newHeight > maxHeight) newHeight = maxHeight;
		if (t.width != newWidth || t.height != newHeight) {
			t.width = newWidth;
			t.height = newHeight;
			t.changeId++;
			notifySizeChanged();
		}
	}

	/**
	 * Stores the pair in the transform's skewX and skewY and flags the rotation part for a
	 * recompute.
	 */
	public void setScale(float ix, float iy) {
		final ActorTransform t = transform;
		if (t.skewX != ix || t.skewY != iy) {
			t.skewX = ix;
			t.skewY = iy;
			t.dirtyRotation = true;
			t.changeId++;
		}
	}

	public void setPosition(float nx, float ny) {
		final ActorTransform t = transform;
		if (t.posX != nx || t.posY != ny) {
			t.posX = nx;
			t.posY = ny;
			t.changeId++;
			notifyPositionChanged();
		}
	}

	public float getSelfAlpha() {
		return selfAlpha;
	}

	public int getColor() {
		return color;
	}

	public float getHeight() {
		return transform.height;
	}

	public UiElement getMask() {
		return mask;
	}

	public String getName() {
		return name;
	}

	public float getRotation() {
		return transform.rotation;
	}

	/**
	 * Reads back the scale fields written by setPivot and setUniformScale, not the public pivotX
	 * field.
	 */
	public float getPivotX() {
		return transform.scaleX;
	}

	public float getPivotY() {
		return transform.scaleY;
	}

	public boolean isGearActive() {
		TouchPoint b = binding;
		return b != null && b.enabled;
	}

	public boolean isActive() {
		return visible && enabled;
	}

	@Override
	public String toString() {
		String desc = getClass().getSimpleName();
		if (name != null) desc += ", name:" + name;
		return desc;
	}
	
	public float getWidth() {
		return transform.width;
	}

	/**
	 * Refreshes the ancestor transforms and then maps the point at fractions (getSkewX, getSkewY)
	 * of the size into world space. With noPivot off, both fractions are 0 and the result is the
	 * world position of the local origin.
	 */
	public Vector2 getPosition() {
		updateParentTransform();
		Vector2 localPos = new Vector2();
		transform.worldMatrix.transformInto(transform.width * getSkewX(), transform.height * getSkewY(), localPos);
		return localPos;
	}

	public float getX() {
		return transform.posX;
	}

	public float getY() {
		return transform.posY;
	}

	public int getSortingOrder() {
		return sortingOrder;
	}

	/**
	 * True only when this element and every ancestor are visible and enabled. It does not look at
	 * the attached flag.
	 */
	public boolean isOnStage() {
		if (!isActive()) return false;
		UiElement p = this.parent;
		while (p != null) {
			if (!p.isActive()) return false;
			p = p.parent;
		}
		return true;
	}

	/**
	 * Throws when the child already has a parent, so reparent removes it first. The child is
	 * appended and so draws over its siblings. A non-zero sortingOrder, or a zOrderDirty flag left
	 * by an earlier child, schedules a sort for the next updateWorld.
	 */
	public UiElement addChild(UiElement child) {
		if (child.parent != null) throw new FuiException("add child failed: parent not null");
		children.add(child);
		child.parent = this;
		child.onAdded(this);
		if (child.sortingOrder != 0) {
			zOrderDirty = true;
		}
		if (zOrderDirty) {
			needSort = true;
		}
		if (attached) child.attach();
		return child;
	}

	public void draw(ShaderBatch renderer) {
		if (clipping) {
			tmpRect.set(transform.worldMatrix.m02, transform.worldMatrix.m12, getWidth(), getHeight());
			Rectangle screenBoundsr = screen.getScreenBounds();
			if(!(screenBoundsr.x<=tmpRect.x+tmpRect.width&&screenBoundsr.x+screenBoundsr.width>=tmpRect.x&&screenBoundsr.y<=tmpRect.y+tmpRect.height&&screenBoundsr.y+screenBoundsr.height>=tmpRect.y)){
				return;
			}
		}
		// Takes one of three paths: stencil masking when an active mask is set, scissor clipping
		// when clipInfo is enabled, or otherwise onRender followed by the active children in list
		// order.
		if (mask != null && mask.isActive()) {
			drawMasked(renderer);
		} else if (clipInfo != null && clipInfo.clipEnabled) {
			// onRender draws before the scissor is pushed, so only the children are clipped, not
			// this element's own content.
			onRender(renderer);
			clipInfo.clipDirty=false;
			// The scissor box starts at the world origin shifted by the left and bottom insets.
			// Its size is the span up to the world (width, height) corner, minus the right and top
			// insets.
			final float x1 = transform.worldMatrix.m02;
			final float y1 = transform.worldMatrix.m12;
			Vector2 v =transform.worldMatrix.transform(transform.width,transform.height);
			final float x2 = v.x;
			final float y2 = v.y;
			LayoutUtils.calculateScissors(x1 + clipInfo.offsetX, y1 + clipInfo.boundsX,
				x2 - x1 - clipInfo.paddingRight, y2 - y1 - clipInfo.boundsY,
				renderer.projection, clipInfo.scissorRect);

			renderer.flush();
			// pushScissors returns false for an empty area. The children are then skipped and
			// nothing is popped.
			if (ScissorStack.pushScissors(clipInfo.scissorRect)) {
				final UiElement[] items=children.items;
				for (int i = 0; i < children.size; i++) {
					if (items[i].isActive()) items[i].draw(renderer);
				}
				renderer.flush();
				ScissorStack.popScissors();
			}
		} else {
			onRender(renderer);
			final UiElement[] items=children.items;
			for (int i = 0; i < children.size; i++) {
				if (items[i].isActive()) items[i].draw(renderer);
			}
		}
	}

	public void setHeight(float nh) {
		if (maxHeight > 0 && nh > maxHeight) nh = maxHeight;
		if (transform.height != nh) {
			transform.height = nh;
			transform.changeId++;
			notifySizeChanged();
		}
	}

	public void setWidth(float nw) {
		if (maxWidth > 0 && nw > maxWidth) nw = maxWidth;
		if (transform.width != nw) {
			transform.width = nw;
			transform.changeId++;
			notifySizeChanged();
		}
	}

	/**
	 * Returns the stored fraction only while noPivot is set, so getPosition falls back to the
	 * origin otherwise.
	 */
	public float getSkewY() {
		return transform.noPivot ? transform.pivotY : 0;
	}

	/**
	 * Like the other move setters, this bumps changeId and fires position listeners only on a real
	 * change.
	 */
	public void setX(float newX) {
		if(transform.posX != newX){
			transform.posX = newX;
			transform.changeId++;
			notifyPositionChanged();
		}
	}

	/**
	 * Counts every node below this one, excluding itself. A leaf gives 0, and one child that has
	 * two children of its own gives 3.
	 */
	public int countDescendants() {
		int count = children.size;
		for (int i = 0; i < children.size; ++i) {
			count += children.items[i].countDescendants();
		}
		return count;
	}

	public void dispose() {
		// The disposed flag makes repeated calls return at once.
		if(disposed)return;
		disposed=true;
		if(painter!=null){
			painter.dispose();
			painter=null;
		}
		if (disposeListeners != null) {
			// The field is nulled before the listeners are called, so a listener that removes
			// itself finds nothing to change.
			Array<DisposeListener> tmp = disposeListeners;
			disposeListeners = null;
			for (int i = 0; i < tmp.size; i++) {
				tmp.get(i).onDisposed(this);
				tmp.set(i, null);
			}
		}
		positionListeners = null;
		sizeListeners = null;
		// Children are detached and disposed after the list is cleared. Each child's call back
		// into this parent's removeChild then returns null.
		if (children.size > 0) {
			UiElement[] childrenArray = children.toArray();
			children.clear();
			for (int i = 0; i < childrenArray.length; ++i) {
				UiElement c = childrenArray[i];
				c.detach();
				if (c.transform != null) c.transform.parentVersion = -1;
				c.dispose();
			}
		}
		childrenByName = null;
		// The subclass hook runs after the children are gone but while screen and parent are still
		// set.
		onDispose();
		if(tweens!=null) {
			tweenManager.removeAll(this);
		}
		// Input, update and deferred nodes are released only while screen is set, and screen is
		// cleared at the end.
		if(screen!=null) {
			if(binding!=null) {
				screen.inputRouter.remove(this);
			}
			if(updateHandle!=null){
				tweenGroup.remove(updateHandle);
				updateHandle=null;
			}
			if(deferredRemoval!=null){
				screen.languageTween.remove(deferredRemoval);
				deferredRemoval=null;
			}
			
		}
		// Unlinks from the parent last. When that parent is itself disposing, its list is already
		// empty.
		if(parent!=null){
			parent.removeChild(this);
			parent=null;
		}
		screen=null;
	}

	public void setY(float newY) {
		if(transform.posY != newY){
			transform.posY = newY;
			transform.changeId++;
			notifyPositionChanged();
		}
	}

	/**
	 * Writes the fractions without a change check, so every call bumps changeId.
	 */
	public void setSkew(float px, float py) {
		final ActorTransform t = transform;
		t.pivotX = px;
		t.pivotY = py;
		t.changeId++;
	}

	public void setPositionFromVector(Vector2 p) {
		setPosition(p.x, p.y);
	}

	/**
	 * Needs a non-null new parent, and a call with the current parent returns at once. With
	 * keepWorldPosition, the new local position is computed while the element still sits under its
	 * old parent, because localToOther reads its current world position.
	 */
	public void reparent(UiElement parent, boolean keepWorldPosition) {
		if (this.parent == parent) return;
		if (keepWorldPosition) {
			Vector2 p = parent.localToOther(this);
			setPositionFromVector(p);
		}
		if (this.parent != null) {
			this.parent.removeChild(this);
			this.parent = null;
		}
		transform.changeId++;
		if (sortingOrder != 0) {
			parent.zOrderDirty = true;
		}
		if (parent.zOrderDirty) {
			parent.needSort = true;
		}
		// addChild checks the sort flags again and attaches the element if the new parent is
		// attached.
		parent.addChild(this);
		if(binding!=null) {
			screen.inputRouter.dirty=true;
		}
	}

	public float getSkewX() {
		return transform.noPivot ? transform.pivotX : 0;
	}

	/**
	 * New bounds do not shrink the current size. They take effect on the next size setter call.
	 */
	public void setSizeBounds(float w, float h) {
		if (maxWidth != w || maxHeight != h) {
			maxWidth = w;
			maxHeight = h;
		}
	}

	public void setPivot(float xScale, float yScale) {
		final ActorTransform t = transform;
		if (t.scaleX != xScale || t.scaleY != yScale) {
			t.scaleX = xScale;
			t.scaleY = yScale;
			t.changeId++;
		}
	}

	public void setRotation(float newRot) {
		final ActorTransform t = transform;
		if (t.rotation != newRot) {
			t.rotation = newRot;
			t.dirtyRotation = true;
			t.changeId++;
		}
	}

	/**
	 * Asks the parent to re-sort on the next updateWorld. Going back to 0 still sorts once the
	 * parent's zOrderDirty has been set by any child.
	 */
	public void setSortingOrder(int value) {
		if (sortingOrder != value) {
			sortingOrder = value;
			if (parent != null && value != 0) {
				parent.zOrderDirty = true;
			}
			if (parent != null && parent.zOrderDirty) {
				parent.needSort = true;
			}
			if(binding!=null) {
				screen.inputRouter.dirty=true;
			}
		}
	}

	public TouchPoint addGear(TouchListener listener) {
		return screen.inputRouter.add(this,listener,false);
	}

	public void removePositionListener(PositionListener listener) {
		if(positionListeners!=null){
			positionListeners.removeValue(listener, true);
		}
	}

	public void applyPosition(Vector2 pos) {
		setPosition(pos.x, pos.y);
	}

	public void removeSizeListener(SizeListener listener) {
		if(sizeListeners!=null){
			sizeListeners.removeValue(listener, true);
		}
	}

	/**
	 * A call with zero movement on both axes does nothing, so listeners fire only for real moves.
	 */
	public void moveBy(float dx, float dy) {
		if(dx!=0||dy!=0){
			transform.posX += dx;
			transform.posY += dy;
			transform.changeId++;
			notifyPositionChanged();
		}
	}

	public void setGearsEnabled(boolean enabled) {
		if(binding!=null) binding.setEnabled(enabled);
	}

	/**
	 * Multiplies lx and ly by width and height and maps the result through the world matrix,
	 * giving world coordinates. For example, (0.5, 0.5) on a 200x100 element gives the world point
	 * of local (100, 50).
	 */
	public Vector2 localToParent(float lx, float ly) {
		updateParentTransform();
		Vector2 localPos = new Vector2();
		transform.worldMatrix.transformInto(transform.width * lx, transform.height * ly, localPos);
		return localPos;
	}

	/**
	 * Pushes the flag down the subtree. A child that is already in that state stops the recursion
	 * below it.
	 */
	public void setGrayed(boolean gray) {
		if (grayed != gray) {
			grayed = gray;
			onGrayedChanged();
			if (children.size > 0) {
				for (int i = 0; i < children.size; i++) {
					children.get(i).setGrayed(gray);
				}
			}
		}
	}

	/**
	 * Follows the same reuse rule as scheduleUpdate, but queues on the screen's languageTween
	 * group.
	 */
	public void scheduleUpdateLater() {
		if (deferredRemoval == null) {
			deferredRemoval = new TreeNode();
			deferredRemoval.item = this;
			screen.languageTween.add(deferredRemoval);
		} else if (deferredRemoval.expanded) {
			deferredRemoval.item = this;
			deferredRemoval.expanded=false;
			deferredRemoval.parent=null;
			deferredRemoval.child=null;
			screen.languageTween.add(deferredRemoval);
		}
	}

	public void setBlendMode(BlendMode mode) {
	}

	/**
	 * Stores the fractions and then turns noPivot on or off with isLocked. The fractions matter to
	 * getSkewX and getSkewY only while it is on.
	 */
	public void setPositionWithSkew(float x, float y, boolean isLocked) {
		setSkew(x, y);
		setSkewEnabled(isLocked);
	}

	/**
	 * Creates the clip record on first use. draw reads left from offsetX, bottom from boundsX,
	 * right from paddingRight and top from boundsY.
	 */
	public void setClip(boolean enable, float bottom, float right, float top, float left) {
		if (clipInfo == null) {
			clipInfo = new ClipInfo();
		}
		clipInfo.clipEnabled = enable;
		clipInfo.clipDirty=true;
		clipInfo.boundsY=top;
		clipInfo.boundsX=bottom;
		clipInfo.paddingRight=right;
		clipInfo.offsetX = left;
	}

	/**
	 * Clamps to 0..1, so setAlpha(1.5) stores 1 and setAlpha(-2) stores 0. The combined alpha
	 * changes on the next updateWorld.
	 */
	public void setAlpha(float a) {
		if(a < 0) a = 0;
		if(a > 1) a = 1;
		if (selfAlpha != a) {
			selfAlpha = a;
			dirty=true;
		}
	}

	public void setSkewEnabled(boolean b) {
		final ActorTransform t = transform;
		if (t.noPivot != b) {
			t.noPivot = b;
			t.changeId++;
		}
	}

	public void setUniformScale(float s) {
		setPivot(s, s);
	}

	public void setVisible(boolean visible) {
		this.visible=visible;
	}

	public void setName(String value) {
		this.name=value;
	}

	/**
	 * Forwards to the child named "title", which may forward further. An element without such a
	 * child does nothing.
	 */
	public void setTitle(String title) {
		if(childrenByName!=null&&childrenByName.containsKey("title")) {
			UiElement c = childrenByName.get("title");
			c.setTitle(title);
		}
	}

	public ShaderHolder getTextField(String str) {
		return  resolveTextField(str, false,false);
	}

	public void copyPosition(UiElement that) {
		setPosition(that.getX(), that.getY());
	}

	public UiElement addComponent(String str) {
		UiElement c= screen.resourceRegistry.createObjectByUrl(str);
		addChild(c);
		return c;
	}

	/**
	 * Builds this element from a package item: its size, children and controllers.
	 */
	public void loadLayout(String url) {
		applyDisplayData(screen.resourceRegistry.getItemByUrl(url));
	}

	public void addComponentByName(String str) {
		UiElement c=screen.resourceRegistry.createComponentByName(str);
		addChild(c);
	}

	public Tween addTween(Tween tween) {
		tweenManager.add(tween, this);
		return tween;
	}
	
	public void onAdded(UiElement p) {}

	/**
	 * Maps the screen point into local space and widens the box on each side by (1/scaleFactor -
	 * 1) times the size. With scaleFactor 0.5 and width 100, x is accepted from -100 up to but not
	 * including 200, while the y bound includes its top edge.
	 */
	public boolean hitTest(float x, float y) {
		Vector2 localPos = transform.worldMatrix.inverseTransform(x, y);
		x = localPos.x;
		y = localPos.y;
		float offsetW = ((1f / transform.scaleFactor) - 1f) * transform.width;
		float offsetH = ((1f / transform.scaleFactor) - 1f) * transform.height;
		return x >= -offsetW && x < transform.width + offsetW && y >= -offsetH && y <= transform.height + offsetH;
	}

	static class ClipInfo {
		private boolean clipEnabled;
		private boolean clipDirty;
		float offsetX;
		float paddingRight;
		float boundsX;
		float boundsY;
		Rectangle scissorRect = new Rectangle(0, 0, 0, 0);
	}


	/**
	 * Returns other's world position expressed in this element's local space. The vector from
	 * other.getPosition is reused for the result.
	 */
	public Vector2 localToOther(UiElement other) {
		updateParentTransform();
		Vector2 localPos = other.getPosition();
		transform.worldMatrix.inverseTransformInto(localPos.x, localPos.y, localPos);
		return localPos;
	}
	
	
	/**
	 * Follows the same rules as addChild but inserts at index, which must lie within 0..size. A
	 * later sort can still move the child.
	 */
	public UiElement addChildAt(UiElement child, int index) {
		if (child.parent != null) throw new FuiException("add child failed: parent not null");
		children.insert(index, child);
		if (child.sortingOrder != 0) {
			zOrderDirty = true;
		}
		if (zOrderDirty) {
			needSort = true;
		}
		child.parent = this;
		child.onAdded(this);
		if (attached) child.attach();
		return child;
	}

	/**
	 * With create, always wraps a new holder around the renderer's shader. Otherwise the renderer
	 * is asked only when the cached name differs from the url. The lastText flag also copies the
	 * result into the lastText field.
	 */
	public ShaderHolder resolveTextField(String url,boolean create,boolean lastText){ 
		if(create){
			text=new ShaderHolder(screen.renderer.getShader(url));
		}else{
			if (text == null || !text.name.equals(url)) {
				text = screen.renderer.getShader(url);
			}
		}
		if (lastText) {
			this.lastText = text;
		}
		
		return text;
	}

	/**
	 * Walks one name per level. A missing map or name returns null, and an empty path returns this
	 * element.
	 */
	public UiElement getChildByPath(String... path) {
		if (path == null) return null;
		UiElement current = this;
		for (int i = 0; i < path.length; i++) {
			if (current.childrenByName == null) return null;
			current = current.childrenByName.get(path[i]);
			if (current == null) return null;
		}
		return current;
	}

	public TouchPoint addGear(TouchListener listener, boolean capture) {
		return screen.inputRouter.add(this,listener,capture);
	}

	/**
	 * Registers with capture, then sets swiped and doubleClicked and clears captured on the
	 * returned binding.
	 */
	public TouchPoint addGearActive(TouchListener listener) {
		TouchPoint binding = screen.inputRouter.add(this,listener,true);
		binding.swiped=true;
		binding.captured=false;
		binding.doubleClicked=true;
		return binding;
	}

	/**
	 * Applies position first, then the size bounds before the size so those bounds clamp it, then
	 * the scale, pivot and skew values, and finally rotation, alpha, visibility, gray state and
	 * blend mode.
	 */
	void applyConfig(ObjectData config) {
		String name = config.itemId;
		this.name = config.objectId;
		this.kind = config.childCount;
		setPosition(config.positionX, config.positionY);
		IntBox cfq = config.colorFilter;
		if (cfq != null) {
			setSizeBounds(cfq.top, cfq.bottom);
		}
		Vector2 pivot = config.pivot;
		if (pivot != null) {
			this.pivotX = pivot.x;
			this.pivotY = pivot.y;
			// The pivot pair is kept in the public fields and also used as width and height.
			setSize(pivotX,pivotY);
		}
		Vector2 sizeDelta = config.sizeDelta;
		if (sizeDelta != null) {
			setPivot(sizeDelta.x,sizeDelta.y);
		}
		Vector2 anchor = config.anchor;
		if (anchor != null) {
			setScale(anchor.x,anchor.y);
		}
		Vector2 sp = config.skewOffset;
		if (sp != null) {
			setPositionWithSkew(sp.x,sp.y,config.locked);
		}
		setRotation(config.scaleY);
		setAlpha(config.scaleX);
		setVisible(config.visible);
		setGrayed(config.grayed);
		setBlendMode(config.blendMode);
	}

	/**
	 * Does nothing for items without component data. Otherwise it builds a new painter from the
	 * item and takes the anchor flag from the data.
	 */
	void applyDisplayData(PackageItem pi) {
		ComponentData cfd = pi.component;
		if (cfd != null) {
			painter = new FuiComponent(this);
			FuiComponent c = painter;
			c.name = pi.namePrefix;
			c.applyComponentData(cfd, pi);
			setSkewEnabled(cfd.pivotAsAnchor);
		}
	}

	/**
	 * The listener arrays are ordered and start with room for four. Duplicates are kept, so a
	 * listener added twice runs twice and removeValue drops one copy.
	 */
	public DisposeListener addDisposeListener(DisposeListener listener) {
		if (disposeListeners == null) {
			disposeListeners = new Array<>(true, 4, DisposeListener.class);
		}
		disposeListeners.add(listener);
		return listener;
	}

	public SizeListener addSizeListener(SizeListener listener) {
		if (sizeListeners == null) {
			sizeListeners = new Array<>(true, 4, SizeListener.class);
		}
		sizeListeners.add(listener);
		return listener;
	}

	public void addPositionListener(PositionListener listener) {
		if (positionListeners == null) {
			positionListeners = new Array<>(true, 4, PositionListener.class);
		}
		positionListeners.add(listener);
	}

	public void startTween(Tween tween) {
		tweenManager.add(tween, this);
	}

	/**
	 * Maps the fractional point (x, y) of container into world space, then into this element's
	 * local space.
	 */
	public Vector2 localToOtherLocal(UiElement container, float x, float y) {
		updateParentTransform();
		Vector2 point = container.localToParent(x, y);
		transform.worldMatrix.inverseTransformInto(point.x, point.y, point);
		return point;
	}

	protected void onDispose() {}

	protected void onAttach() {}

	protected void onDetach() {}

	public void onUpdate() {}

	protected void readExtra(JsonValue value) {}

	public void onRender(ShaderBatch renderer) {}

	/**
	 * Per-frame update of an element registered with scheduleUpdate.
	 */
	public void onRotationChanged(float dt) {}

	/**
	 * Applies a language entry (null: the stored one); true when the element took it.
	 */
	public boolean handleEvent(UiScreenManager.TextEntry entry, boolean store) {
		return false;
	}

	/**
	 * The icon or resource url the element shows, for elements that show one.
	 */
	public String getUrl() {
		return null;
	}

	public void onTextChanged(String url) {}

	public void removeTween(Tween tween) {
		tweenManager.removeIfTarget(this, tween);
	}

	/**
	 * Puts the tween's state for the current time on this element at once, without running it.
	 */
	public void applyTween(Tween tween) {
		tween.attach(this);
		tween.start();
		tween.update(0);
	}

	public boolean handleInput(TouchEventInfo event, boolean captured) {
		return false;
	}

	protected void onGrayedChanged() {}

	public void writeJson(JsonValue value) {}

	public void setText(String text) {}

	public void setValue(float value) {}

	public String getText() {
		return null;
	}

	public interface SizeListener {
		void onSizeChanged(UiElement screenSprite);
	}

	public interface DisposeListener {
		void onDisposed(UiElement actor);
	}

	public interface PositionListener {
		void onPositionChanged(UiElement screenSprite);
	}

}
