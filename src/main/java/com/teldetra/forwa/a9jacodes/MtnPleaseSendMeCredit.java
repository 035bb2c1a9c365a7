/*
 * Dials a code built around a phone number that the user types or picks from contacts. The contact
 * button checks READ_CONTACTS through isMtnShareCreditPermissionGranted and opens a phone-number
 * picker with request code 0. onActivityResult reads the chosen row, and showSelectedNumber keeps
 * the number in stringPersonNumberFromContact, which is then written into the field. The send
 * button requires a non-empty number, stores it in stringPersonNumber and calls
 * sendMeCreditHandler, which builds the tel: URI from that field.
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

public class MtnPleaseSendMeCredit extends AppCompatActivity {
    private Button sendButton;
    private ImageButton personContactButton;
    private EditText personNumberET;
    private String stringPersonNumber, stringPersonNumberFromContact;
    // Handle # symbol.
    private  String harsh = Uri.encode("#");
    // Handle the * symbol
    private  String star = Uri.encode("*");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_please_send_me_credit);
        // Add some animation to views when activity creates
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        personContactButton = findViewById(R.id.person_contact_imageButton_mtn);
        personNumberET = findViewById(R.id.mtn_creditme_edit_text);
        sendButton = findViewById(R.id.mtn_creditme_send_button);

        personContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns false when the permission has just been requested, so nothing opens
                // until the user taps again after granting it.
                if (isMtnShareCreditPermissionGranted()) {
                    Intent pickNumberIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Restricts the picker to phone-number rows, whose URI is queried for number
                    // and name in onActivityResult.
                    pickNumberIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // Request code 0 is matched in onActivityResult.
                    startActivityForResult(pickNumberIntent, 0);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stringPersonNumber = personNumberET.getText().toString().trim();
                // The number is trimmed first, so a field of only spaces counts as empty.
                if (TextUtils.isEmpty(stringPersonNumber)) {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please Enter a Phone Number or choose from your contacts",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                }
                else{
                    sendMeCreditHandler();
                    // Runs after the dial attempt and overwrites the typed number with the last
                    // contact pick, which is null if no contact has been picked.
                    personNumberET.setText(stringPersonNumberFromContact);
                }
            }
        });

    }

    /**
     * Returns whether contacts can be read right now. On API 23 and later a missing permission is
     * requested with request code 1 and false is returned. Older versions grant it at install
     * time, so they always get true.
     */
    public boolean isMtnShareCreditPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
        }else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }


    /**
     * Shows "name:number" in a long toast and keeps the number so the field can be filled from it.
     */
    public void showSelectedNumber(String number, String name) {
        Toast toast = Toast.makeText(getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 20);
        toast.show();

        stringPersonNumberFromContact = number.toString();

    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only results for request code 0 with data are handled. resultCode is not checked, so a
        // result without a URI is dropped by the null check below.
        if (reqCode == 0 && data != null){
            Uri contactData = data.getData();
            if (contactData != null){
                try {
                    // Column indexes below follow this projection: 0 is the number and 1 is the
                    // display name.
                    Cursor cursor = getContentResolver().query(contactData,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.TYPE
                            }, null, null, null);
                    if (cursor != null) {
                        try {
                            // An empty cursor keeps the previous pick, and the finally block
                            // writes that back into the field.
                            if (cursor.moveToFirst()) {
                                String phone = cursor.getString(0);
                                String name = cursor.getString(1);
                                showSelectedNumber(phone, name);
                            }
                        }finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            personNumberET.setText(stringPersonNumberFromContact);
                        }
                    }
                }catch (Throwable e) {
                    e.printStackTrace();
                }finally {
                    if (contactData != null){
                        personNumberET.setText(stringPersonNumberFromContact);
                    }
                }
            }
        }
    }

    public void sendMeCreditHandler(){
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // Example: the number 08000000000 gives tel:*133*2*08000000000 followed by the encoded
            // #.
            callIntent.setData(Uri.parse("tel:" + star + "133" + star + "2" + star + stringPersonNumber + harsh));

            // Without CALL_PHONE nothing is dialled and the permission is requested. With no app
            // for ACTION_CALL nothing happens and no message is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
