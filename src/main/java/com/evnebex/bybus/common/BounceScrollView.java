/*
 * A ScrollView that, at its top or bottom scroll edge, shifts its first child by half the finger
 * movement and slides it back on release. onTouchEvent runs handleTouchMove before the normal
 * scrolling; a non-empty originalBounds marks an active offset until restoreContent empties it.
 */
package com.evnebex.bybus.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {
   private View contentView;
   private Rect originalBounds = new Rect();
   private boolean pulling = false;
   private float lastTouchY;

   public BounceScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected void onFinishInflate() {
      if(getChildCount() > 0) {
         this.contentView = this.getChildAt(0);
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent ev) {
      if(this.contentView != null) {
         this.handleTouchMove(ev);
      }

      return super.onTouchEvent(ev);
   }

   public void handleTouchMove(MotionEvent ev) {
      int dy = 0;

      switch(ev.getAction()) {
         // 1 is MotionEvent.ACTION_UP. Every release ends the drag; content is restored only if a
         // drag offset was recorded.
         case 1:
            this.pulling = false;
            if(this.hasOffset()) {
               this.restoreContent();
               return;
            }
            break;
         // 2 is MotionEvent.ACTION_MOVE; delta is the previous y minus the new one, so it is
         // positive when the finger moves up.
         case 2:
            float y = this.lastTouchY;
            this.lastTouchY = ev.getY();
            int delta = (int)(y - this.lastTouchY);
            // Only moves after pulling was set count, so the first move of a drag shifts nothing.
            // Example: at the top edge, y going from 300 to 340 gives dy -40 and lowers the
            // content by 20 pixels.
            if(this.pulling) {
               dy = delta;
            }

            if(y - this.lastTouchY > 0.0F && !this.isAtScrollEdge()) {
               this.pulling = true;
            } else {
               // At a scroll edge moves in either direction shift the content. Upward moves away
               // from an edge just set pulling.
               if(this.isAtScrollEdge()) {
                  if(this.originalBounds.isEmpty()) {
                     // Saved only while empty, so later moves keep the first, unshifted position.
                     this.originalBounds.set(this.contentView.getLeft(), this.contentView.getTop(), this.contentView.getRight(), this.contentView.getBottom());
                  }

                  this.contentView.layout(this.contentView.getLeft(), this.contentView.getTop() - dy / 2, this.contentView.getRight(), this.contentView.getBottom() - dy / 2);
               }

               this.pulling = true;
               return;
            }
         default:
      }
   }

   public void restoreContent() {
      // Needs saved bounds; it starts a 200 ms vertical animation built from the current and saved
      // tops, lays the child back at the saved bounds, then empties them so hasOffset turns false.
      TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, (float)this.contentView.getTop(), (float)this.originalBounds.top);
      animation.setDuration(200L);
      this.contentView.startAnimation(animation);
      this.contentView.layout(this.originalBounds.left, this.originalBounds.top, this.originalBounds.right, this.originalBounds.bottom);
      this.originalBounds.setEmpty();
   }

   public boolean hasOffset() {
      return !this.originalBounds.isEmpty();
   }

   public boolean isAtScrollEdge() {
      // The largest scroll offset: a 1500-pixel child in a 1000-pixel view gives 500, so only
      // scrollY 0 or 500 counts as an edge.
      int contentHeight = this.contentView.getMeasuredHeight() - this.getHeight();
      int scrollY = this.getScrollY();
      return scrollY == 0 || scrollY == contentHeight;
   }
}
