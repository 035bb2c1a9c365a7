/*
 * Reads CodesTest rows for DialCodesAdapter, which does the binding, filtering and dialing; this
 * class supplies the getters and the mapping from a name to a screen.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for the Test list's CodesTest rows. The four Airtel rows that need input open Airtel's
 * screens, as in AirtelCodesAdapter; every other row's button dials the row's own code.
 */
public class TestCodesAdapter extends DialCodesAdapter<CodesTest> {

    public TestCodesAdapter(Context context, int resource, ArrayList<CodesTest> testCodes) {
        // Passes the airtel row view ids, so the layout given as resource must contain those
        // views.
        super(context, resource, testCodes, R.id.airtel_code_name, R.id.airtel_code, R.id.airtel_code_dial_button);
    }

    @Override
    String getCodeName(CodesTest row) {
        return row.getCodeName();
    }

    @Override
    String getCodeValue(CodesTest row) {
        return row.getCodeValue();
    }

    @Override
    int getImageId(CodesTest row) {
        return row.getImgeId();
    }

    @Override
    Class<?> getScreen(String codeName) {
        // Each name is checked against its string resource in turn, exactly and case-sensitively;
        // a name that matches none of the four returns null, which makes the row dial its code.
        if (codeName.equals(mContext.getString(R.string.airtel_change_transfer_pin))) {
            return AirtelChangeMe2uPin.class;
        } else if (codeName.equals(mContext.getString(R.string.airtel_credit_transfer))) {
            return AirtelCreditTransfer.class;
        } else if (codeName.equals(mContext.getString(R.string.airtel_please_for_credit))) {
            return AirtelPleaseCreditMe.class;
        } else if (codeName.equals(mContext.getString(R.string.airtel_call_me_back))) {
            return AirtelBipMeActivity.class;
        }
        return null;
    }
}
