/*
 * Passes the etisalat view ids to DialCodesAdapter and forwards the name, code and image reads to
 * the CodesEtisalat row, so all binding, filtering and dialing happen in the base class.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adapter for CodesEtisalat rows. The register row's button opens its screen; every other row's
 * button dials the row's own code.
 */
public class EtisalatCodesAdapter extends DialCodesAdapter<CodesEtisalat> {

    public EtisalatCodesAdapter(Context context, int resource, ArrayList<CodesEtisalat> etisalatCodes) {
        super(context, resource, etisalatCodes, R.id.etisalat_code_name, R.id.etisalat_code, R.id.etisalat_code_dial_button);
    }

    @Override
    String getCodeName(CodesEtisalat row) {
        return row.getCodeName();
    }

    @Override
    String getCodeValue(CodesEtisalat row) {
        return row.getCodeValue();
    }

    @Override
    int getImageId(CodesEtisalat row) {
        return row.getImgaId();
    }

    @Override
    Class<?> getScreen(String codeName) {
        // The name is compared exactly and case-sensitively with the string resource's current
        // text, so a row opens the screen only when its name matches that resource in the active
        // locale.
        if (codeName.equals(mContext.getString(R.string.eti_register_youandme_num))) {
            return EtisalatRegisterMeAndYouNumber.class;
        }
        return null;
    }
}
