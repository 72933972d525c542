/*
 * Manages the child tweens one owner element drives on its targets, built one per SideSpec and
 * appended across calls to addTweens. resetTweens applies every tween's reset action and then its
 * run action, and also clears the playing flag. runTweens makes a single pass that runs and
 * updates each tween, and the playing flag keeps that pass from being re-entered. pause sets the
 * same flag, so runTweens does nothing until resetTweens clears it. updateTweens applies run to
 * every target with no guard, and dispose releases all tweens and the owner.
 */
package com.lannonia;

public class ChildTweenGroup {
    private UiElement owner;
    private ChildTween[] tweens;
    private boolean playing;

    public ChildTweenGroup(UiElement owner) {
        this.owner = owner;
    }

    public void addTweens(UiElement target, SideSpec[] sides) {
        // New tweens are placed after the existing ones, so offset is the old length, or 0 on the
        // first call.
        int offset = 0;
        if (tweens != null) {
            offset = tweens.length;
            ChildTween[] newTweens = new ChildTween[tweens.length + sides.length];
            for (int i = 0; i < tweens.length; i++) {
                newTweens[i] = tweens[i];
            }
            tweens = newTweens;
        } else {
            tweens = new ChildTween[sides.length];
        }
        for (int i = 0; i < sides.length; i++) {
            SideSpec v = sides[i];
            tweens[offset + i] = new ChildTween(owner, target, v);
        }
    }

    public void dispose() {
        if (tweens != null) {
            for (ChildTween v : tweens) {
                v.dispose();
            }
            tweens = null;
        }
        owner = null;
    }

    public void resetTweens() {
        playing = false;
        if (tweens != null) {
            for (ChildTween v : tweens) {
                v.reset.apply(v.target);
                v.run.apply(v.target);
            }
        }
    }

    public void runTweens() {
        if (tweens == null) {
            return;
        }
        // The playing flag is raised during the pass, so a nested runTweens call made by a tween
        // returns at once.
        if (!playing) {
            playing = true;
            for (int i = 0; i < tweens.length; i++) {

                ChildTween v = tweens[i];
                // The per-tween running flag skips a tween that is already inside its own run and
                // update.
                if (!v.running) {
                    v.running = true;
                    v.run.apply(v.target);
                    v.update();
                    v.running = false;
                }
            }
            playing = false;
        }

    }

    public void updateTweens() {
        if (tweens == null) {
            return;
        }
        for (int i = 0; i < tweens.length; i++) {
            ChildTween v = tweens[i];
            v.run.apply(v.target);
        }
    }

    public void pause() {
        playing = true;
    }
}
