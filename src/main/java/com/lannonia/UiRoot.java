/*
 * Opens screens (Window2 instances) by class, keeping one instance per class name, and decides
 * whether a back key press is handled. showScreen creates, adds, shows and sorts a new screen and
 * drops it from the map when disposed; canGoBack checks the highest-ordered open screen and the
 * platform. Back keys are only heard after registerBackListener, and the listener is removed on
 * dispose.
 */
package com.lannonia;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.OrderedMap;

import java.lang.reflect.Constructor;

public class UiRoot extends UiElement {

   protected OrderedMap<String, Window2> screens;
   private UiScreenManager.KeyUpListener backListener;
   public Runnable changeListener;

   public Timers updateQueue = new Timers();

   @Override
   protected void onDispose() {
      super.onDispose();
      if (backListener!=null) {
         screen.removeKeyUpListener(backListener);
      }
   }

   @Override
   protected void onAttach() {
      super.onAttach();
      scheduleUpdate();
   }

   protected boolean canGoBack() {
      boolean canGoBack = false;
      // The open screen with the highest sorting order wins, later entries winning ties, and back
      // is allowed if it is modal; detach returns true here, so these checks run unless
      // overridden.
      if (screens!=null && detach()) {
         Window2 w = null;
         for (OrderedMap.Entry<String, Window2> win : screens) {
            if (w==null || w.getSortingOrder()<=win.value.getSortingOrder()) {
               w = win.value;
            }
         }
         if (w!=null && w.isModal()) {
            canGoBack = true;
         }
      }
      if (!canGoBack && detach()) {
         if ((screens==null || screens.isEmpty()) && allowsBackFromRoot()) {
            canGoBack = true;
         }
      }
      // On desktop the result is always false, whatever the checks above found.
      if (Gdx.app.getType()==Application.ApplicationType.Desktop) {
         canGoBack = false;
      }
      return canGoBack;

   }

   public boolean hasOpenScreens() {
      return screens!=null && screens.size >0;
   }

   protected void registerBackListener() {
      UiScreenManager.KeyUpListener backListener = (keyCode) -> {
         if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.F1) {
            return canGoBack();
         } else {
            return false;
         }
      };
      screen.addKeyUpListener(backListener);
      this.backListener = backListener;
   }


   public void setChangeListener(Runnable changeListener) {
      this.changeListener = changeListener;
   }

   @Override
   public void onRotationChanged(float angle) {
      updateQueue.update(angle);
   }

   public <T> T showScreen(Class T, Object... args) {
      if (screens == null) {
         screens = new OrderedMap<>();
      }
      String id = T.getName();
      // This local shadows the inherited screen field, which is why the input router is reached
      // through this.screen.
      Window2 screen = screens.get(id);
      // An existing instance is returned as is, without new args or another show call.
      if (screen == null) {
         try {
            screen = (Window2) T.newInstance();
         } catch (Exception e) {
            e.printStackTrace();
            try {
               Constructor cs = T.getDeclaredConstructor();

               cs.setAccessible(true);
               screen = (Window2) cs.newInstance();

            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
         // If both construction attempts fail, screen stays null and null is returned.
         if (screen != null) {
            addChild(screen);
            if (args != null) {
               screen.setArgs(args);
            }
            screen.show();
            needSort = false;
            children.sort(UiElement.ORDER_COMPARATOR);
            this.screen.inputRouter.dirty = true;
            screen.addDisposeListener((UiElement.DisposeListener) (window) -> screens.remove(id));
            screens.put(id, screen);

            if (changeListener != null) changeListener.run();
         }
      }
      return (T) screen;
   }

   protected boolean detach() {
      return true;
   }

   public void onPause() {
   }

   public void onResume() {
   }

   public void onBeginShow() {
   }

   public void onBeginHide() {
   }

   protected boolean allowsBackFromRoot() {
      return false;
   }
}
