/*
 * Holds twelve transition properties as Object fields, filled with default style objects by the
 * no-argument constructor. toState copies each field into a new style.TransitionState, casting it
 * to the type that field of the state expects. The int constructor leaves every field null, so
 * toState then copies nulls. A field reassigned to an object of another type makes toState throw
 * ClassCastException.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.ContentBinding;

public final class TransitionHolder implements ContentBinding {
    /**
     * These fields are typed Object, so their real type is only checked by the casts in toState
     * and getRoot.
     */
    public Object translationX;
    public Object translationY;
    public Object scaleX;
    public Object scaleY;
    public Object alpha;
    public Object rotation;
    public Object pivotX;
    public Object pivotY;
    public Object cornerX;
    public Object cornerY;
    public Object elevation;
    public Object duration;

    public TransitionHolder() {
        // The four translation and scale fields start as RoundedStyle instances, which toState
        // later casts to the state's matching type.
        translationX = new style.RoundedStyle();
        translationY = new style.RoundedStyle();
        scaleX = new style.RoundedStyle();
        scaleY = new style.RoundedStyle();
        // The alpha, rotation and pivot fields start as FixedStyleSize at 0.0f and are read back
        // as style.StyleSize.
        alpha = new style.FixedStyleSize(0.0f);
        rotation = new style.FixedStyleSize(0.0f);
        pivotX = new style.FixedStyleSize(0.0f);
        pivotY = new style.FixedStyleSize(0.0f);
        // The corner, elevation and duration fields start as EdgeStyle(0) and are read back as
        // EdgeStyle.
        cornerX = new style.EdgeStyle(0);
        cornerY = new style.EdgeStyle(0);
        elevation = new style.EdgeStyle(0);
        duration = new style.EdgeStyle(0);
    }

    // Only inspects the type of the given style; nothing is changed.
    public static void checkTransition(com.bumptech.glide.d_2 style) {
        if (style instanceof style.RoundedStyle) {
            ((style.RoundedStyle) style).getClass();
        } else if (style instanceof style.CutStyle) {
            ((style.CutStyle) style).getClass();
        }
    }

    /**
     * Each call returns a new state that holds references to the current field objects, so later
     * reassignment of a field does not affect a state already returned.
     */
    public style.TransitionState toState() {
        style.TransitionState state = new style.TransitionState(0);
        state.translationX = (com.bumptech.glide.d_2) translationX;
        state.translationY = (com.bumptech.glide.d_2) translationY;
        state.scaleX = (com.bumptech.glide.d_2) scaleX;
        state.scaleY = (com.bumptech.glide.d_2) scaleY;
        state.alpha = (style.StyleSize) alpha;
        state.rotation = (style.StyleSize) rotation;
        state.pivotX = (style.StyleSize) pivotX;
        state.pivotY = (style.StyleSize) pivotY;
        state.cornerX = (style.EdgeStyle) cornerX;
        state.cornerY = (style.EdgeStyle) cornerY;
        state.elevation = (style.EdgeStyle) elevation;
        state.duration = (style.EdgeStyle) duration;
        return state;
    }

    @Override // base.ContentBinding
    public View getRoot() {
        // Returns translationX cast to ConstraintLayout, so this yields a view only when that
        // field holds one.
        return (ConstraintLayout) translationX;
    }

    // Leaves every field unset.
    public TransitionHolder(int i) {}
}
