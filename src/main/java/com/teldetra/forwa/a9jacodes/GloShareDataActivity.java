/*
 * Sends a USSD request that places a phone number inside a *127*1*…# code, using a number typed in
 * or picked from contacts. The contact button opens a phone-number picker with request code 0 once
 * READ_CONTACTS is held. onActivityResult reads the chosen number and name, keeps the number in
 * stringPersonNumberFromContact and copies it into the input field. The send button trims the
 * field, refuses an empty value and calls shareDataHandler, which places the call directly only if
 * CALL_PHONE is already granted.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class GloShareDataActivity extends AppCompatActivity {
    private ImageButton personContactButton;
    /**
     * Set only by showSelectedNumber, and null until a contact has been picked; it is written back
     * into the field after each send and each picker result.
     */
    private String stringPersonNumberFromContact;
    private EditText personNumberET;
    private Button sendButton;
    private String stringPersonNumber;
    /**
     * Percent-encoded so that '#' survives in the tel: URI; Uri.encode leaves '*' intact, so star
     * equals the plain character.
     */
    private String harsh = Uri.encode("#");
    private String star = Uri.encode("*");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_share_data);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        personContactButton = findViewById(R.id.person_contact_glo_share_data);
        personNumberET = findViewById(R.id.phoneNumberId);
        sendButton = findViewById(R.id.glo_share_data_send_button);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, the request dialog is shown and the picker does
                // not open, so the user taps again after granting it.
                if (isGloShareCreditPermissionGranted()) {
                    Intent personContactIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    personContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // Request code 0 is the one onActivityResult matches.
                    startActivityForResult(personContactIntent, 0);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                stringPersonNumber = personNumberET.getText().toString().trim();
                if (TextUtils.isEmpty(stringPersonNumber)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please Enter a Phone Number or choose from your contacts", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                    shareDataHandler();
                    // After sending, the field is replaced by the last number picked from
                    // contacts, not by the number just sent.
                    personNumberET.setText(stringPersonNumberFromContact);
                }
            }
        });
    }

    public boolean isGloShareCreditPermissionGranted() {
        // Below API 23 permissions are granted at install, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 is also used for the CALL_PHONE request in shareDataHandler.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void showSelectedNumber(String number, String name) {
        Toast toast = Toast.makeText(getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 20);
        toast.show();
        // This field is what the picker result and each send later write into the input box.
        stringPersonNumberFromContact = number.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only request code 0 with a non-null data intent is handled.
        if (requestCode == 0 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Cursor cursorToNumber = null;
                try {
                    // Index 0 is the phone number and index 1 the display name; the type is
                    // requested but not read.
                    cursorToNumber = this.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);
                    if (cursorToNumber != null) {
                        try {
                            // An empty cursor shows no toast and leaves the previous contact
                            // number, which the field is then set to.
                            if (cursorToNumber.moveToFirst()) {
                                showSelectedNumber(cursorToNumber.getString(0), cursorToNumber.getString(1));
                            }
                        } catch (Throwable th) {
                            // On failure the cursor is closed and the field is set before
                            // rethrowing to the outer catch, which sets the field again and prints
                            // the trace, so no error leaves this method.
                            if (cursorToNumber != null) {
                                cursorToNumber.close();
                            }
                            personNumberET.setText(stringPersonNumberFromContact);
                            throw th;
                        }
                    }
                    if (cursorToNumber != null) {
                        cursorToNumber.close();
                    }
                    // Normal path: the cursor is closed, then the picked number is copied into the
                    // field.
                    personNumberET.setText(stringPersonNumberFromContact);
                } catch (Throwable err) {
                    personNumberET.setText(stringPersonNumberFromContact);
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * ACTION_CALL dials immediately; without CALL_PHONE already granted nothing is dialled and the
     * permission is requested, so the user taps again after granting it.
     */
    public void shareDataHandler() {

        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // USSD request of the form *127*1*<number>#
            // For 0801 this gives "tel:*127*1*0801%23".
            callIntent.setData(Uri.parse("tel:" + star + "127" + star + "1" + star + stringPersonNumber + harsh));
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            }
        } catch (ActivityNotFoundException e) {
        }
    }


}
