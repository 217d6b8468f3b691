/*
 * Subclass of d.b.b.a.a.r.a that takes a ColorPickerActivity, keeps nothing and overrides a() with
 * an empty body.
 */
package app.darkmode.listeners;

import crystal.app.studio.darkmode.ColorPickerActivity;

public class ColorPickerAdCallback extends d.b.b.a.a.r.a {

    public ColorPickerAdCallback(ColorPickerActivity colorPickerActivity) {
    }

    @Override
    public void a() {

    }
}
