/*
 * A scrollable, clipped list: items go into an inner content element, and detach() positions them
 * in one of five layouts, measures their bounds and hides those outside the view. Touch input and
 * the desktop mouse wheel only record desired positions in the two ScrollState objects; the
 * per-frame onRotationChanged runs scrollAxis for inertia, rubber-band overscroll and easing back,
 * then moves content to the rounded result. In paginated mode, releasing a drag snaps content to a
 * whole page through scrollTween, which the same per-frame method advances. draw clips children to
 * a scissor rectangle that is recomputed only when the transform or screen layout changes.
 */
package com.lannonia;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;

public class ListView extends UiElement implements TouchListener, UiScreenManager.ScrollListener {
   float paddingTop = 0.0F;
   float paddingBottom = 0.0F;
   float paddingLeft = 0.0F;
   float paddingRight = 0.0F;
   /**
    * Spacing in pixels between neighbouring items: columnGap horizontally after an item's right
    * edge, lineGap vertically after its bottom edge.
    */
   int columnGap = 0;
   int lineGap = 0;
   /**
    * Chooses which branch of detach() arranges the items; SingleColumn until applyConfig replaces
    * it.
    */
   ListLayoutType layout;
   /**
    * Screen-space clip rectangle filled by LayoutUtils.calculateScissors in draw and pushed on the
    * ScissorStack each frame while clipping2 is set.
    */
   Rectangle scissorRect;
   private ListView.ScrollSettings scrollSettings;
   /**
    * Set when the transform version changes (see syncDepth) so draw recomputes scissorRect once
    * instead of every frame.
    */
   private boolean scissorDirty;
   private Array<ListView.ScrollCallback> callbacks;
   /**
    * True from a press or a wheel step until onUp; while set, scrollAxis follows the desired
    * position and skips inertia.
    */
   private boolean dragging;
   /**
    * Per-axis scroll bookkeeping; scrollX drives horizontal movement and scrollY vertical, and the
    * input handlers update both together.
    */
   private ListView.ScrollState scrollX;
   private ListView.ScrollState scrollY;
   /**
    * Only while pressed does onDragged move the desired position; onUp clears it.
    */
   private boolean pressed;
   /**
    * Keeps the per-frame scroll step running; cleared by onRotationChanged when a frame moves
    * nothing, or by resetScroll.
    */
   private boolean scrollActive;
   /**
    * Set by scrollAxis while content sits past an end; onUp skips page snapping while it is true.
    */
   private boolean bouncing;
   /**
    * Scales both the rubber-band distance and the decay rates in scrollAxis; 1 by default.
    */
   private float friction;
   /**
    * Set true before each scroll step and cleared by scrollAxis whenever an axis still moves; if
    * it survives the step, scrolling stops and callbacks get onScrollStop.
    */
   private boolean atBoundary;
   private boolean bounceEnabled;
   /**
    * Page index chosen by the last paginated snap in onUp.
    */
   private int selectedIndex;
   private OverflowType overflow;
   /**
    * When set, draw scissor-clips children and updateChildVisibility hides items outside the view.
    */
   private boolean clipping2;
   private VertAlignType vertAlign;
   private AlignType align;
   private boolean autoSize;
   private boolean arrangeEnabled;
   private boolean paginated;
   /**
    * Number of pages the Pagination layout produced; it fixes contentWidth in paginated mode and
    * caps the page onUp snaps to.
    */
   private int pageCount;
   /**
    * Per-column and per-row item limits for the flow and pagination layouts; zero means no limit,
    * so only the available space forces a wrap.
    */
   private short maxVerticalItems;
   private short maxHorizontalItems;
   /**
    * When false, the touch and wheel handlers ignore input.
    */
   private boolean enabled2;
   /**
    * Sole holder of the list items; scrolling moves this element while the ListView itself stays
    * put and clips it.
    */
   private UiElement content;
   /**
    * Eased 0.3 s move used for page snapping; its state field is 0 when idle and non-zero while
    * onRotationChanged must advance it.
    */
   private Tween scrollTween;
   /**
    * Size of the laid-out items plus padding, never smaller than the view; scrollAxis derives the
    * scroll limits from these.
    */
   float contentWidth;
   float contentHeight;

   public ListView() {
      this.layout = ListLayoutType.SingleColumn;
      this.scissorRect = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
      this.scissorDirty = true;
      this.dragging = false;
      this.scrollX = new ListView.ScrollState();
      this.scrollY = new ListView.ScrollState();
      this.pressed = false;
      this.scrollActive = false;
      this.friction = 1.0F;
      this.atBoundary = false;
      this.bounceEnabled = true;
      this.clipping2 = true;
      this.arrangeEnabled = true;
      this.paginated = false;
      this.pageCount = 0;
      this.enabled2 = true;
      // Content must be a child of the ListView so draw renders it inside the clip and moving its
      // position moves all items together.
      this.content = new UiElement();
      this.addChild(this.content);
      this.scrollTween = TweenFactory.moveEased(0.3F, 0.0F, 0.0F, EaseType.QuadOut);
   }

   /**
    * Starts a scroll session from where content currently sits: pos and lastPos both take the
    * content position so the first step sees no jump, and scheduleUpdate lets the per-frame step
    * run.
    */
   private void beginDrag() {
      this.scrollActive = true;
      this.scheduleUpdate();
      ActorTransform contentTransform = this.content.transform;
      this.scrollX.lastPos = contentTransform.posX;
      this.scrollY.lastPos = contentTransform.posY;
      this.scrollX.pos = contentTransform.posX;
      this.scrollY.pos = contentTransform.posY;
   }

   /**
    * Measures the union of all item rectangles, adds padding and stores it as contentWidth and
    * contentHeight. With no items it returns early, leaving the previous sizes in place. Example:
    * items spanning x 10 to 250 with 10 padding on each side give 260, raised to the view width of
    * 300 if that is larger.
    */
   private void updateContentSize() {
      if (this.content.children.size > 0) {
         // Sentinels that any real edge replaces on the first item.
         float minY = 1.0E9F;
         float minX = 1.0E9F;
         float maxX = -1.0E9F;
         float maxY = -1.0E9F;

         for(int i = 0; i < this.content.children.size; ++i) {
            UiElement item = this.content.children.items[i];
            float left = LayoutUtils.getLeft(item);
            float top = LayoutUtils.getTop(item);
            float right = LayoutUtils.getRight(item);
            float bottom = LayoutUtils.getBottom(item);
            if (minX > left) {
               minX = left;
            }

            if (minY > top) {
               minY = top;
            }

            if (maxX < right) {
               maxX = right;
            }

            if (maxY < bottom) {
               maxY = bottom;
            }
         }

         this.contentWidth = maxX - minX + this.paddingLeft + this.paddingRight;
         this.contentHeight = maxY - minY + this.paddingTop + this.paddingBottom;
         // Content smaller than the view is raised to its size, so minPos in scrollAxis becomes 0
         // and that axis cannot scroll.
         if (this.contentHeight < this.transform.height) {
            this.contentHeight = this.transform.height;
         }

         if (this.contentWidth < this.transform.width) {
            this.contentWidth = this.transform.width;
         }

         // In paginated mode the width is whole pages: 3 pages in a 300-wide view give 900
         // regardless of where items end.
         if (this.paginated) {
            this.contentWidth = (float)this.pageCount * this.transform.width;
         }

      }
   }

   /**
    * Shows only items whose rectangle, shifted by the content's scroll offset into view space,
    * overlaps the view from 0 to its width and height, edges included. Example: content at y -100
    * and an item at y 40 with height 50 give top -60 and bottom -10, so the item is hidden.
    */
   private void updateChildVisibility() {
      if (this.clipping2 && this.arrangeEnabled) {
         float width = this.transform.width;
         float height = this.transform.height;

         for(int i = 0; i < this.content.children.size; ++i) {
            UiElement item = this.content.children.items[i];
            float left = item.getX() + this.content.getX();
            float right = left + item.getWidth();
            float top = item.getY() + this.content.getY();
            float bottom = top + item.getHeight();
            item.setVisible(left <= width && top <= height && right >= 0.0F && bottom >= 0.0F);
         }

      }
   }

   /**
    * Linear interpolation with progress clamped to 0..1, so a large frame delta never overshoots
    * the goal; lerp(10, 0, 0.25) is 7.5.
    */
   static float lerp(float from, float to, float progress) {
      if (progress > 1.0F) {
         progress = 1.0F;
      } else if (progress < 0.0F) {
         progress = 0.0F;
      }

      return from + (to - from) * progress;
   }

   @Override
   protected void onDispose() {
      super.onDispose();
      // The wheel listener is registered only on desktop in onAttach, so removal is limited to the
      // same platform.
      if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
         this.screen.removeScrollListener(this);
      }

   }

   @Override
   protected void onAttach() {
      // Passes itself to addGear and enables long presses on its binding; on desktop it also
      // subscribes to wheel events delivered to onScroll, undone in onDispose.
      this.addGear(this, true);
      this.binding.longPressed = true;
      if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
         this.screen.addScrollListener(this);
      }

   }

   /**
    * For a stretched single column, a resize widens every item to the new view width; positions
    * are not recomputed here.
    */
   @Override
   protected void notifySizeChanged() {
      super.notifySizeChanged();
      if (this.layout == ListLayoutType.SingleColumn && this.autoSize) {
         for(int i = 0; i < this.content.children.size; ++i) {
            this.content.children.items[i].setWidth(this.transform.width);
         }
      }

   }

   /**
    * Uses depth to remember the transform version last seen; a change means the view moved or
    * resized, so the scissor rectangle is marked stale.
    */
   @Override
   protected void syncDepth() {
      this.dirty = false;
      if (this.depth != this.transform.version) {
         this.depth = this.transform.version;
         this.scissorDirty = true;
      }

   }

   @Override
   public void onRender(ShaderBatch batch) {
   }

   /**
    * Lays out all content items for the current layout type, then refreshes contentWidth,
    * contentHeight and item visibility. It runs after every item change, so adding items one by
    * one redoes the whole layout each time.
    */
   public void detach() {
      // Single row: items run left to right from paddingLeft, each placed columnGap past the
      // previous item's right edge.
      if (this.layout == ListLayoutType.SingleRow) {
         float x = this.paddingLeft;

         for(int i = 0; i < this.content.children.size; ++i) {
            UiElement item = this.content.children.items[i];
            if (this.autoSize) {
               item.setHeight(this.transform.height);
            }

            float y;
            // Vertical placement inside the view height via LayoutUtils; paddingTop then acts only
            // as a minimum y, so no item is placed above it.
            if (this.vertAlign == VertAlignType.Middle) {
               y = LayoutUtils.middleY(item, this.transform.height * 0.5F);
            } else if (this.vertAlign == VertAlignType.Bottom) {
               y = LayoutUtils.bottomY(item, this.transform.height);
            } else {
               y = 0.0F;
            }

            if (this.paddingTop > y) {
               y = this.paddingTop;
            }

            LayoutUtils.setPosition(item, x, y);
            x = LayoutUtils.getRight(item) + (float)this.columnGap;
         }
      } else {
         // Single column mirrors the row case: items stack from paddingTop with lineGap below each
         // bottom edge, aligned horizontally with paddingLeft as the minimum x.
         if (this.layout == ListLayoutType.SingleColumn) {
            float y = this.paddingTop;

            for(int i = 0; i < this.content.children.size; ++i) {
               UiElement item = this.content.children.items[i];
               if (this.autoSize) {
                  item.setWidth(this.transform.width);
               }

               float x;
               if (this.align == AlignType.Center) {
                  x = LayoutUtils.centerX(item, this.transform.width * 0.5F);
               } else if (this.align == AlignType.Right) {
                  x = LayoutUtils.rightX(item, this.transform.width);
               } else {
                  x = 0.0F;
               }

               if (this.paddingLeft > x) {
                  x = this.paddingLeft;
               }

               LayoutUtils.setPosition(item, x, y);
               y = LayoutUtils.getBottom(item) + (float)this.lineGap;
            }
         } else {
            // Horizontal flow fills a row, then wraps below it; each placed item is also recorded
            // in rows so the alignment pass can shift whole rows.
            if (this.layout == ListLayoutType.FlowHorizontal) {
               float x = this.paddingLeft;
               float y = this.paddingTop;
               // The content's current x offset enters the fit test, so the wrap point depends on
               // how far content is scrolled.
               float contentX = this.content.transform.posX;
               int count = 1;
               Array<Array<UiElement>> rows = new Array<>();
               rows.add(new Array<UiElement>());
               float rowBottom = 0.0F;
               float rowRight = 0.0F;

               for(int i = 0; i < this.content.children.size; ++i) {
                  UiElement[] items = this.content.children.items;
                  UiElement item = items[i];
                  UiElement next;
                  if (i != this.content.children.size - 1) {
                     next = items[i + 1];
                  } else {
                     next = null;
                  }

                  LayoutUtils.setPosition(item, x, y);
                  float bottom = LayoutUtils.getBottom(item);
                  float right = LayoutUtils.getRight(item);
                  if (bottom > rowBottom) {
                     rowBottom = bottom;
                  }

                  if (right > rowRight) {
                     rowRight = right;
                  }

                  // Wrap when this row already holds maxHorizontalItems, or when
                  // LayoutUtils.rightEdgeAt places the next item columnGap past this one and its
                  // right edge exceeds the view width. Example: view 300, this item ending at 180,
                  // gap 20, and a next item 120 wide that would end at 320, so it wraps.
                  if (count >= this.maxHorizontalItems && this.maxHorizontalItems != 0 || next != null && LayoutUtils.rightEdgeAt(next, (float)this.columnGap + right + contentX) > this.transform.width) {
                     // The next row starts lineGap below the lowest bottom seen so far, so a tall
                     // item earlier on pushes all later rows down.
                     y = (float)this.lineGap + rowBottom;
                     x = this.paddingLeft;
                     // The wrapping item still closes the current row before a fresh row array is
                     // opened.
                     rows.peek().add(item);
                     rows.add(new Array<UiElement>());
                     count = 1;
                  } else {
                     rows.peek().add(item);
                     ++count;
                     x = right + (float)this.columnGap;
                  }
               }

               // Left alignment needs no pass; otherwise each row is shifted as a block.
               if (this.align != AlignType.Left) {
                  for(int r = 0; r < rows.size; ++r) {
                     Array<UiElement> row = rows.get(r);
                     // Row width counts item widths plus one columnGap between each pair, without
                     // padding.
                     float rowWidth = 0.0F;

                     for(int j = 0; j < row.size; ++j) {
                        rowWidth += row.get(j).getWidth();
                        row.get(j).getHeight();
                        if (j != row.size - 1) {
                           rowWidth += (float)this.columnGap;
                        }
                     }

                     int lastRow = rows.size - 1;
                     // Rows at least as wide as the view stay in place. Example: view 300 and two
                     // items of 100 with gap 20 give 220, so Center shifts by 40 and Right by 80.
                     if (this.transform.width > rowWidth) {
                        float offset;
                        switch(this.align) {
                        case Center:
                           offset = (this.transform.width - rowWidth) / 2.0F;
                           break;
                        case Right:
                           offset = this.transform.width - rowWidth;
                           break;
                        default:
                           offset = 0.0F;
                        }

                        for(int j = 0; j < row.size; ++j) {
                           row.get(j).moveBy(offset, 0.0F);
                        }
                     }
                  }
               }
            } else if (this.layout == ListLayoutType.FlowVertical) {
               // Vertical flow fills a column downward, then starts a new column columnGap past
               // the rightmost edge so far; the content's y offset enters the fit test, and no
               // alignment pass follows.
               float x = this.paddingLeft;
               float y = this.paddingTop;
               float contentY = this.content.transform.posY;
               int count = 1;
               float columnBottom = 0.0F;
               float columnRight = 0.0F;

               for(int i = 0; i < this.content.children.size; ++i) {
                  UiElement[] items = this.content.children.items;
                  UiElement item = items[i];
                  UiElement next;
                  if (i != this.content.children.size - 1) {
                     next = items[i + 1];
                  } else {
                     next = null;
                  }

                  LayoutUtils.setPosition(item, x, y);
                  float bottom = LayoutUtils.getBottom(item);
                  float right = LayoutUtils.getRight(item);
                  if (bottom > columnBottom) {
                     columnBottom = bottom;
                  }

                  if (right > columnRight) {
                     columnRight = right;
                  }

                  // Wrap when the column holds maxVerticalItems, or when the next item placed
                  // lineGap below this one would end below the view height.
                  if (count >= this.maxVerticalItems && this.maxVerticalItems != 0 || next != null && LayoutUtils.bottomEdgeAt(next, (float)this.lineGap + bottom + contentY) > this.transform.height) {
                     y = this.paddingTop;
                     x = (float)this.columnGap + columnRight;
                     count = 1;
                  } else {
                     ++count;
                     y = bottom + (float)this.lineGap;
                  }
               }
            } else if (this.layout == ListLayoutType.Pagination) {
               // Pagination fills rows across one view-wide page and rows downward, and when a
               // page is full continues on the page to its right; the last page number reached
               // becomes pageCount.
               float x = this.paddingLeft;
               float y = this.paddingTop;
               float contentX = this.content.transform.posX;
               float contentY = this.content.transform.posY;
               float maxBottom = 0.0F;
               float maxRight = 0.0F;
               // Column and row counters are 1-based and reset on each wrap; page is the 1-based
               // index of the page being filled.
               int column = 1;
               int row = 1;
               int page = 1;

               for(int i = 0; i < this.content.children.size; ++i) {
                  UiElement[] items = this.content.children.items;
                  UiElement item = items[i];
                  UiElement next;
                  if (i != this.content.children.size - 1) {
                     next = items[i + 1];
                  } else {
                     next = null;
                  }

                  LayoutUtils.setPosition(item, x, y);
                  float bottom = LayoutUtils.getBottom(item);
                  float right = LayoutUtils.getRight(item);
                  if (bottom > maxBottom) {
                     maxBottom = bottom;
                  }

                  if (right > maxRight) {
                     maxRight = right;
                  }

                  // A row ends when it holds maxHorizontalItems or the next item would end past
                  // the current page's right edge at page times view width, e.g. 600 on page 2 of
                  // a 300-wide view.
                  if (column >= this.maxHorizontalItems && this.maxHorizontalItems != 0 || next != null && LayoutUtils.rightEdgeAt(next, (float)this.columnGap + right + contentX) > (float)page * this.transform.width) {
                     // Returns x to the current page's left edge plus paddingLeft, used when the
                     // next line stays on this page.
                     x = (float)(page - 1) * this.transform.width + this.paddingLeft;
                     if (row >= this.maxVerticalItems && this.maxVerticalItems != 0 || next != null && LayoutUtils.bottomEdgeAt(next, (float)this.lineGap + bottom + contentY) > this.transform.height) {
                        // the current page is full, continue on the next one
                        y = this.paddingTop;
                        // A new page begins at its left edge without paddingLeft; in a 300-wide
                        // view, leaving page 1 moves x to 300.
                        x = (float)page * this.transform.width;
                        ++page;
                        column = 1;
                        row = 1;
                     } else {
                        ++row;
                        y = bottom + (float)this.lineGap;
                        column = 1;
                     }
                  } else {
                     ++column;
                     x = right + (float)this.columnGap;
                  }
               }

               // page starts at 1 and only grows, so pageCount is at least 1 after this layout,
               // even with no items.
               this.pageCount = page;
            }
         }
      }

      // Size and visibility depend on the positions just set, so they must run after layout.
      this.updateContentSize();
      this.updateChildVisibility();
   }

   /**
    * Removes every item and re-runs layout; with no items updateContentSize returns early, so the
    * previous content size is kept.
    */
   public void refresh() {
      this.content.removeAllChildren();
      this.detach();
   }

   /**
    * Stops any ongoing scroll step and marks the tween idle (state 0), so onRotationChanged
    * neither scrolls nor advances it.
    */
   public void resetScroll() {
      this.scrollActive = false;
      this.bouncing = false;
      this.scrollTween.state = 0L;
   }

   /**
    * Desktop wheel handler: ignored when disabled or without scroll settings (overflow other than
    * Scroll), and consumed only when the pointer is over the list.
    */
   @Override
   public boolean onScroll(int amount) {
      if (!this.enabled2 || this.scrollSettings == null) {
         return false;
      } else {
         // Input coordinates are in screen pixels; unprojecting through the screen viewport puts
         // them in the space hitTest uses.
         Vector2 pointer = new Vector2((float)Gdx.input.getX(), (float)Gdx.input.getY());
         this.screen.viewport.unproject(pointer);
         if (this.hitTest(pointer.x, pointer.y)) {
            ActorTransform contentTransform = this.content.transform;
            float posX = contentTransform.posX;
            this.scrollX.lastPos = posX;
            float posY = contentTransform.posY;
            this.scrollY.lastPos = posY;
            // Each wheel unit moves the desired position 10 pixels on both axes, e.g. amount -3
            // gives -30; scrollType decides which axes actually move.
            float step = (float)(amount * 10);
            this.scrollX.pos = posX + step;
            this.scrollY.pos = posY + step;
            this.scrollActive = true;
            // dragging makes scrollAxis treat the step as a drag, deriving velocity from the
            // target change instead of applying inertia.
            this.dragging = true;
            this.scheduleUpdate();
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Renders children under a scissor clip when clipping2 is set. The rectangle is rebuilt only
    * when flagged stale or when the screen layout changed, from the view's world-space corners
    * minus right and bottom padding.
    */
   @Override
   public void draw(ShaderBatch batch) {
      this.onRender(batch);
      if (this.scissorDirty || this.screen.layoutDirty) {
         this.scissorDirty = false;
         if (this.clipping2) {
            // Transforming the size gives the far corner in world space; m02 and m12 are the
            // matrix translation, the near corner.
            Vector2 corner = this.transform.worldMatrix.transform(this.transform.width, this.transform.height);
            float left = this.transform.worldMatrix.m02;
            float top = this.transform.worldMatrix.m12;
            LayoutUtils.calculateScissors(left, top, corner.x - left - this.paddingRight, corner.y - top - this.paddingBottom, batch.projection, this.scissorRect);
         }
      }

      boolean visible;
      boolean pushed;
      if (this.clipping2) {
         // Flushing before pushing the scissor keeps geometry batched earlier from being clipped
         // to this list.
         batch.flush();
         // ScissorStack.pushScissors returns false for an empty area; then nothing is drawn and
         // nothing is popped.
         visible = ScissorStack.pushScissors(this.scissorRect);
         pushed = visible;
      } else {
         visible = true;
         pushed = false;
      }

      if (visible) {
         UiElement[] items = this.children.items;

         for(int i = 0; i < this.children.size; ++i) {
            if (items[i].isActive()) {
               items[i].draw(batch);
            }
         }

         // Flush again so the clipped children are submitted while the scissor is still active,
         // then restore the previous one.
         if (pushed) {
            batch.flush();
            ScissorStack.popScissors();
         }
      }

   }

   /**
    * Sets the desired position to the press-time content position plus the pointer's offset from
    * the press point; the per-frame step turns it into motion.
    */
   @Override
   public void onDragged(TouchPoint point) {
      if (this.enabled2) {
         if (this.pressed) {
            this.dragging = true;
            float deltaX = point.x - this.scrollX.touchStart;
            float deltaY = point.y - this.scrollY.touchStart;
            this.scrollX.pos = this.scrollX.startPos + deltaX;
            this.scrollY.pos = this.scrollY.startPos + deltaY;
            // Marks the binding as dragging once the pointer moved more than 20 units from the
            // press (squared distance over 400); a move of 12, 16 is exactly 400 and does not
            // count.
            this.binding.dragging = deltaX * deltaX + deltaY * deltaY > 400.0F;
         }

      }
   }

   /**
    * Always claims the press, even when disabled. A new press records pointer and content
    * positions as drag origins and starts the scroll session; a press while already dragging keeps
    * the existing origin.
    */
   @Override
   public boolean tryPress(TouchPoint point) {
      if (!this.enabled2) {
         return true;
      } else {
         if (!this.dragging) {
            this.scrollX.touchStart = point.x;
            this.scrollY.touchStart = point.y;
            ActorTransform contentTransform = this.content.transform;
            this.scrollX.startPos = contentTransform.posX;
            this.scrollY.startPos = contentTransform.posY;
            this.pressed = true;
            this.dragging = true;
            this.beginDrag();
         }

         return true;
      }
   }

   /**
    * Adds an item to the content element and re-runs the full layout.
    */
   public UiElement addChild2(UiElement item) {
      this.content.addChild(item);
      this.detach();
      return item;
   }

   /**
    * Creates an item from a resource URL through the screen's registry, so this.screen must be
    * set, then adds and lays it out like addChild2.
    */
   public UiElement addItemByName(String name) {
      UiElement item = this.screen.resourceRegistry.createObjectByUrl(name);
      this.content.addChild(item);
      this.detach();
      return item;
   }

   /**
    * Per-frame scroll step. Paginated lists move only horizontally and, when no scroll session
    * runs, advance the snap tween; other lists scroll the axes chosen by scrollType. Afterwards
    * content goes to the rounded positions and visibility is refreshed.
    */
   @Override
   public void onRotationChanged(float delta) {
      if (this.paginated) {
         // atBoundary starts true here; scrollAxis clears it whenever the axis still moves, so it
         // stays true only for a frame without motion.
         if (this.scrollActive) {
            this.atBoundary = true;
            ActorTransform contentTransform = this.content.transform;
            // rounded starts as the current content position, which scrollAxis uses to detect
            // content lying outside the scroll range.
            this.scrollX.rounded = contentTransform.posX;
            this.scrollY.rounded = contentTransform.posY;
            this.scrollAxis(0, delta);
            this.content.setX(this.scrollX.rounded);
            this.updateChildVisibility();
            // A step with no movement ends the session and notifies every registered callback.
            if (this.atBoundary) {
               this.scrollActive = false;
               if (this.callbacks != null) {
                  for(int i = 0; i < this.callbacks.size; ++i) {
                     this.callbacks.items[i].onScrollStop();
                  }
               }
            }

            if (this.bouncing) {
               this.scrollTween.state = 0L;
            }
         } else if (this.scrollTween.state != 0L) {
            // Outside a session, the snap tween started in onUp moves content; once complete it is
            // stopped and marked idle.
            this.scrollTween.update(delta);
            if (this.scrollTween.isComplete()) {
               this.scrollTween.stop();
               this.scrollTween.state = 0L;
            }
         }
      } else if (this.scrollActive) {
         this.atBoundary = true;
         ActorTransform contentTransform = this.content.transform;
         this.scrollX.rounded = contentTransform.posX;
         this.scrollY.rounded = contentTransform.posY;
         // An unlisted scroll type moves nothing, so atBoundary stays true and the session ends on
         // this frame.
         switch(this.scrollSettings.scrollType) {
         case Horizontal:
            this.scrollAxis(0, delta);
            break;
         case Vertical:
            this.scrollAxis(1, delta);
            break;
         case Both:
            this.scrollAxis(0, delta);
            this.scrollAxis(1, delta);
            break;
         default:
            break;
         }

         // Both axes are written; an axis that was not scrolled still holds its seeded current
         // position, so it does not move.
         this.content.setPosition(this.scrollX.rounded, this.scrollY.rounded);
         this.updateChildVisibility();
         if (this.atBoundary) {
            this.scrollActive = false;
            if (this.callbacks != null) {
               for(int i = 0; i < this.callbacks.size; ++i) {
                  this.callbacks.items[i].onScrollStop();
               }
            }
         }
      }

   }

   /**
    * Indexes the list items held by the content element, not the ListView's own children.
    */
   public UiElement getChildAt(int index) {
      return this.content.children.get(index);
   }

   /**
    * Applies list settings from a ListViewData component: padding (only when present), layout,
    * gaps, alignment and item limits, then scroll or clip mode, then creates the configured items
    * and lays them out once.
    */
   @Override
   void applyConfig(ObjectData data) {
      super.applyConfig(data);
      ObjectReader component = data.component;
      if (component != null) {
         // The component is cast to ListViewData; any other reader type fails this cast.
         ListViewData listData = (ListViewData)component;
         if (listData.hasPadding) {
            this.paddingTop = listData.paddingTop;
            this.paddingLeft = listData.paddingLeft;
            this.paddingBottom = listData.paddingBottom;
            this.paddingRight = listData.paddingRight;
         }

         this.layout = listData.layout;
         this.columnGap = listData.columnGap;
         this.lineGap = listData.lineGap;
         this.overflow = listData.overflow;
         this.vertAlign = listData.vertAlign;
         this.align = listData.align;
         this.autoSize = listData.autoResizeItem;
         // lineCount limits items per column and columnCount items per row, as read by the flow
         // and pagination layouts.
         this.maxVerticalItems = listData.lineCount;
         this.maxHorizontalItems = listData.columnCount;
         ListViewData.ScrollData scroll = listData.scroll;
         if (scroll != null) {
            this.bounceEnabled = scroll.bounceBack;
         }

         // Scroll overflow reads listData.scroll fields without a null check, so scroll data must
         // be present in that case.
         if (this.overflow == OverflowType.Scroll) {
            this.scrollSettings = new ListView.ScrollSettings();
            ListView.ScrollSettings settings = this.scrollSettings;
            ListViewData.ScrollData source = listData.scroll;
            settings.scrollType = source.scrollType;
            settings.pageCountY = source.pageCountY;
            settings.pageCountX = source.pageCountX;
            settings.stepWidth = source.stepWidth;
            settings.stepHeight = source.stepHeight;
            settings.loop = source.loop;
            this.setGearsEnabled(true);
            this.paginated = listData.scroll.pageMode;
            // Looping scroll turns clipping off; without scrolling, only Hidden overflow clips.
            this.clipping2 = !this.scrollSettings.loop;
         } else {
            this.clipping2 = this.overflow == OverflowType.Hidden;
            this.setGearsEnabled(false);
         }

         // Entries without a URL are skipped; text and title are applied before the item joins the
         // content.
         if (listData.items != null) {
            for(int i = 0; i < listData.items.length; ++i) {
               ListViewData.ItemData itemData = listData.items[i];
               if (itemData.url != null) {
                  UiElement item = this.screen.resourceRegistry.createObjectByUrl(itemData.url);
                  if (itemData.text != null) {
                     item.onTextChanged(itemData.text);
                  }

                  if (itemData.title != null) {
                     item.setTitle(itemData.title);
                  }

                  this.content.addChild(item);
               }
            }

            // Layout runs once after all configured items are added, rather than per item as in
            // addChild2.
            this.detach();
         }
      }

   }

   /**
    * Ends a press: clears press and drag flags, and in paginated mode, unless overscrolled, snaps
    * content to a page with scrollTween.
    */
   @Override
   public void onUp(TouchPoint point) {
      if (this.enabled2) {
         int page = 0;
         this.pressed = false;
         this.dragging = false;
         this.binding.dragging = false;
         if (!this.bouncing && this.paginated) {
            float deltaX = point.x - this.scrollX.touchStart;
            // position is the current page as a fraction: content at x -420 in a 300-wide view
            // gives 1.4, so nearest is 1 and fraction 0.4.
            double position = (double)(-this.content.transform.posX / this.transform.width);
            int nearest = (int)position;
            double fraction = position - (double)nearest;
            // snap to the following page once the drag passed the threshold
            if (deltaX < 0.0F ? fraction > 0.28D : 1.0D - fraction < 0.28D) {
               // In the example a leftward drag (negative deltaX) moves to page 2 because 0.4
               // exceeds 0.28; a rightward drag needs a fraction above 0.72, so it stays on page
               // 1.
               ++nearest;
            }

            // A negative result leaves page at 0; it is then capped at the last page.
            if (nearest >= 0) {
               page = nearest;
            }

            if (page > this.pageCount - 1) {
               page = this.pageCount - 1;
            }

            this.selectedIndex = page;
            this.resetScroll();
            // Marking the tween active lets onRotationChanged advance it; scheduleUpdate requests
            // the update that drives it.
            this.scrollTween.state = 1L;
            this.scrollTween.attach(this.content);
            this.scrollTween.setTarget((float)(-page) * this.transform.width, this.content.transform.posY);
            this.scrollTween.start();
            this.scheduleUpdate();
         }

      }
   }

   /**
    * A down event is handled exactly like a release, clearing any stale press and drag state.
    */
   @Override
   public void onDown(TouchPoint point) {
      this.onUp(point);
   }

   /**
    * One scroll step for one axis (0 horizontal, 1 vertical). It applies inertia after release,
    * eases content back from overscroll once inertia is spent, or while dragging tracks the
    * desired position with rubber-band resistance past either end, and stores the integer position
    * in state.rounded.
    */
   private void scrollAxis(int axis, float delta) {
      ListView.ScrollState state;
      if (axis == 0) {
         state = this.scrollX;
      } else {
         state = this.scrollY;
      }

      // minPos is the most negative allowed offset, 0 when content fits. Example: a view 300 wide
      // and content 800 wide give -500.
      float minPos = -100.0F;
      if (axis == 0) {
         minPos = (float)Math.min(Math.round(this.transform.width - this.contentWidth), 0);
      } else if (axis == 1) {
         minPos = (float)Math.min(Math.round(this.transform.height - this.contentHeight), 0);
      }

      // Inertia: after release the position keeps moving by velocity each frame, clamped to the
      // scroll range.
      if (!this.dragging && Math.round(state.velocity) != 0) {
         float velocity = state.velocity;
         state.pos = state.pos + velocity;
         // Velocity decays toward 0 by a delta-scaled fraction; friction 1 at delta 1/60 gives
         // 0.125, so 20 becomes 17.5. Lower friction raises the rate, with friction floored at
         // 0.01 to avoid division by zero.
         state.velocity = lerp(velocity, 0.0F, (2.5F / Math.max(this.friction, 0.01F) + 5.0F) * delta);
         if (state.pos > 0.0F) {
            state.pos = 0.0F;
         } else if (state.pos < minPos) {
            state.pos = minPos;
         }
      }

      this.bouncing = false;
      // Ease-back runs only once no drag or inertia remains and the current position lies outside
      // the range.
      if (!this.dragging && Math.round(state.velocity) == 0 && (state.rounded > 0.0F || state.rounded < minPos)) {
         // ease back into the valid range after an overscroll
         float goal = state.target > 0.0F ? 0.0F : minPos;
         // With friction 1 the fraction is 10 times delta, so at 1/60 about a sixth of the
         // remaining distance is covered per frame; clearing atBoundary keeps the session alive
         // while the position is out of range.
         state.target = lerp(state.target, goal, (40.0F - this.friction * 30.0F) * delta);
         this.atBoundary = false;
         state.rounded = (float)Math.round(state.target);
         return;
      }

      if (this.dragging || Math.round(state.velocity) != 0) {
         if (this.dragging) {
            // While dragging, velocity is the change of target since the previous step, so a
            // release carries that per-frame speed into inertia.
            state.velocity = state.target - state.lastPos;
            state.lastPos = state.target;
         }

         float pos = state.pos;
         // Past the start, velocity is dropped and, with bounce enabled, target approaches but
         // never reaches half the view width times friction. Example: width 400, friction 1 and
         // pos 400 give 200 × (1 − e^−1), about 126.
         if (pos > 0.0F) {
            state.velocity = 0.0F;
            if (this.bounceEnabled) {
               float range = this.transform.width * 0.5F * this.friction;
               state.target = range * (1.0F - (float)Math.exp((double)pos / -400.0D));
               this.bouncing = true;
            } else {
               this.bouncing = false;
               state.target = 0.0F;
            }
         } else if (pos < minPos) {
            state.velocity = 0.0F;
            if (this.bounceEnabled) {
               // The same rubber band mirrored past minPos, driven by how far pos overshoots it.
               state.target = minPos - this.transform.width * 0.5F * this.friction * (1.0F - (float)Math.exp((double)((minPos - pos) / -400.0F)));
               this.bouncing = true;
            } else {
               this.bouncing = false;
               state.target = minPos;
            }
         } else {
            // Inside the range the target simply follows pos.
            state.target = pos;
         }

         // Any drag or remaining inertia keeps the session alive.
         this.atBoundary = false;
      }

      // Content is placed on whole pixels.
      state.rounded = (float)Math.round(state.target);
   }

   /**
    * Per-axis scroll values: touchStart and startPos are pointer and content positions at press,
    * pos the unclamped desired position, lastPos the previous target for drag velocity, velocity
    * the per-frame inertia, target the position after clamping or rubber band, and rounded the
    * integer position written to content.
    */
   static class ScrollState {
      float touchStart = 0.0F;
      float startPos = 0.0F;
      float pos = 0.0F;
      float lastPos = 0.0F;
      float velocity = 0.0F;
      float target = 0.0F;
      float rounded = 0.0F;
   }

   /**
    * Scroll options copied from ScrollData in applyConfig; scrollType picks the axes stepped each
    * frame and loop turns clipping off.
    */
   static class ScrollSettings {
      boolean loop;
      int stepHeight;
      int stepWidth;
      int pageCountX;
      int pageCountY;
      ScrollType scrollType;
   }

   /**
    * Receives onScrollStop when a scroll step ends without movement.
    */
   public interface ScrollCallback {
      void onScrollStop();
   }
}
