/*
 * Places a call to a service string that embeds a phone number, either typed or picked from
 * contacts. The contact button checks READ_CONTACTS and opens a phone picker with request code 0.
 * onActivityResult reads the picked number and name, shows them in a toast, keeps the number in
 * stringPersonNumberFromContact and writes it into the field. The send button copies the trimmed
 * field into stringPersonNumber and calls registerNumberHandler, which builds the tel URI and
 * calls only when CALL_PHONE is granted. Both permission requests use request code 1, and no
 * permission result is handled, so after granting the user has to tap again.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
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

public class EtisalatRegisterMeAndYouNumber extends AppCompatActivity {
    private ImageButton personContactButton;
    private EditText personNumberET;
    private  String stringPersonNumber, stringPersonNumberFromContact;
    private Button sendButton;
    /**
     * "#" is percent-encoded so it is not read as a URI fragment; Uri.encode leaves "*" as it is.
     */
    private String harsh = Uri.encode("#");
    private String star = Uri.encode("*");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etisalat_register_me_and_you_number);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        personContactButton = findViewById(R.id.person_contact_imageButton_etisalat);
        personNumberET = findViewById(R.id.bipme_edit_text);
        sendButton = findViewById(R.id.etisalat_bipme_send_button);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the grant this call requests it and returns false, so the picker opens
                // only on a later tap made after the grant.
                if (isEtiYouMePermissionGranted()) {
                    Intent pickPerson = new Intent(Intent.ACTION_GET_CONTENT);
                    // Asking for the phone item type makes the picker return a single phone-number
                    // row, which onActivityResult then queries.
                    pickPerson.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    startActivityForResult(pickPerson, 0);
                }

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a field holding only spaces counts as empty and the toast is shown.
                stringPersonNumber = personNumberET.getText().toString().trim();
                if (TextUtils.isEmpty(stringPersonNumber)) {
                    Toast toastRequired = Toast.makeText(getApplicationContext(), "Please Enter a Phone Number or choose from your contacts", Toast.LENGTH_SHORT);
                    toastRequired.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toastRequired.show();
                } else {
                    registerNumberHandler();
                    // After sending, the field is reset to the last picked contact number, which
                    // is null if nothing was ever picked.
                    personNumberET.setText(stringPersonNumberFromContact);
                }

            }
        });

    }
    public boolean isEtiYouMePermissionGranted() {
        // Below Android M, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // go back to the transition when back Pressed.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void showSelectedNumber(String number, String name) {
        Toast bipmeNumberToast = Toast.makeText(getApplicationContext(),name + ":" + number, Toast.LENGTH_LONG);
        bipmeNumberToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 20);
        bipmeNumberToast.show();
        // Kept so the field can be refilled with this number after a send or after a failed
        // contact read.
        stringPersonNumberFromContact = number.toString();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code 0 is handled; resultCode is not checked, and a null
        // intent or null URI means nothing changes.
        if (requestCode == 0 && data != null) {
            Uri result = data.getData();
            if (result != null) {
                try {
                    // Columns are read by index: 0 is the number, and 1 is
                    // the display name. The type is queried but never read.
                    Cursor cursor = this.getContentResolver().query(result, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.TYPE}, null, null, null);
                    if (cursor != null) {
                        try {
                            // Only the first row is used; an empty cursor leaves the number from
                            // any earlier pick in place.
                            if (cursor.moveToFirst()) {
                                this.showSelectedNumber(cursor.getString(0), cursor.getString(1));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    // Set on both the normal and the error path, so a failed read still shows the
                    // number from any earlier pick.
                    personNumberET.setText(stringPersonNumberFromContact);
                } catch (Throwable contactError) {
                    personNumberET.setText(stringPersonNumberFromContact);
                    contactError.printStackTrace();
                }
            }
        }
    }

    public void registerNumberHandler() {
        try {
            // ACTION_CALL places the call without the dialer and needs CALL_PHONE. Without the
            // grant, nothing is started and the permission is requested.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // With star "*" and harsh "%23", a typed number 0801 builds "tel:*222*0801%23".
            callIntent.setData(Uri.parse("tel:" + star + "222"+ star + stringPersonNumber + harsh));
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }

        } catch (ActivityNotFoundException activityException) {

        }
    }
}
