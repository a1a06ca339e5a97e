package app.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrito.controlcenter.phonecontrol.custom.MyText;

import base.ContentBinding;

/**
 * Views of the weather settings screen, layout activity_weather_setting. The screen fills the
 * fields after its lookups.
 */
public final class WeatherSettingBinding implements ContentBinding {
    public ConstraintLayout root;
    public ImageView imBack;
    public ImageView imPremium;
    public ImageView weatherIcon;
    public ConstraintLayout lTop;
    public MyText tvRequest;
    public MyText tvPressure;
    public MyText tvRain;
    public MyText tvTemperature;
    public MyText tvVisibility;
    public MyText tvWind;
    public MyText tvCurrentTemperature;

    @Override // base.ContentBinding
    public ConstraintLayout getRoot() {
        return root;
    }
}
