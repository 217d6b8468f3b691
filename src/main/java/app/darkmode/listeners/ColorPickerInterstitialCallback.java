/*
 * Subclass of d.b.b.a.a.c_2 that takes a ColorPickerActivity, keeps nothing and overrides s(int)
 * with an empty body.
 */
package app.darkmode.listeners;

import crystal.app.studio.darkmode.ColorPickerActivity;

public class ColorPickerInterstitialCallback extends d.b.b.a.a.c_2 {

    public ColorPickerInterstitialCallback(ColorPickerActivity colorPickerActivity) {
    }

    @Override
    public void s(int i) {

    }
}
