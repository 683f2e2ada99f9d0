// Stand-in for the unserved rilixtech country picker: hands on to com.hbb20.CountryCodePicker (ccp 2.5.1).
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app uses getSelectedCountryNameCode() and setCountryForNameCode(String), both inherited.
 */
public class CountryCodePicker extends com.hbb20.CountryCodePicker {

    public CountryCodePicker(Context context) {
        super(context);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
