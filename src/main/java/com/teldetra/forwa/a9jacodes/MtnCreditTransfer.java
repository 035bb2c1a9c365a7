/*
 * Dials a credit-transfer code built from a recipient number, an amount and a PIN, and can fill
 * the number from a contact. The contact button asks for READ_CONTACTS when needed and otherwise
 * opens a phone-number picker. onActivityResult reads the chosen row, and showSelectedNumber keeps
 * its number in stringNumberFromContact, which is then written into the number field. The send
 * button checks the three inputs in order, stores them in fields and calls creditTransferHandler,
 * which reads those fields to build the tel: URI. Both the picker result and a successful send
 * write stringNumberFromContact back into the number field.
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

public class MtnCreditTransfer extends AppCompatActivity {
    private Button sendButton;
    private EditText phoneNumberET, amountET, me2uCodeET;
    private String stringphoneNumber, stringAmount, stringme2uCode, stringNumberFromContact;
    private ImageButton numberFromContactButton;
    // Handle # symbol.
    private  String harsh = Uri.encode("#");
    // Handle the * symbol
    private  String star = Uri.encode("*");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_credit_transfer);

        // Add some animation to views when activity creates
        overridePendingTransition(R.anim.left_in, R.anim.left_out);


        numberFromContactButton = findViewById(R.id.person_credit_contact_imageButton_mtn);
        phoneNumberET = findViewById(R.id.phoneNumberId);
        amountET = findViewById(R.id.amountId);
        me2uCodeET = findViewById(R.id.me2uId);
        sendButton = findViewById(R.id.mtn_credit_send_button);

        numberFromContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission had to be requested, this returns false and the picker does
                // not open; the user must tap again once access is granted.
                if (isMtnCreditPermissionGranted()) {
                    Intent pickNumberIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    // The item type limits the picker to phone-number rows, whose URI is then
                    // queried for the NUMBER and DISPLAY_NAME columns.
                    pickNumberIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // Request code 0 is matched in onActivityResult.
                    startActivityForResult(pickNumberIntent, 0);}
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stringphoneNumber = phoneNumberET.getText().toString().trim();
                stringAmount = amountET.getText().toString().trim();
                stringme2uCode = me2uCodeET.getText().toString().trim();

                // Inputs are checked in the order number, amount, PIN, and only the first empty
                // one is reported.
                if (TextUtils.isEmpty(stringphoneNumber)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Enter a phone number or choose from your contacts",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 30);
                    toast.show();
                }else if (TextUtils.isEmpty(stringAmount)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please enter an amount", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 30);
                    toast.show();
                }else if (TextUtils.isEmpty(stringme2uCode)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please enter your pin", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 30);
                    toast.show();
                }
                else {
                    creditTransferHandler();
                    // Runs after the dial attempt and replaces the typed number with the last
                    // number picked from contacts, which is null if none has been picked.
                    phoneNumberET.setText(stringNumberFromContact);
                }
            }
        });
    }

    /**
     * Reports whether contacts can be read right now. From API 23 the permission is granted at
     * runtime, so it is checked and, if missing, requested with request code 1 and false is
     * returned. Older versions grant it at install time, so they always get true.
     */
    public boolean isMtnCreditPermissionGranted() {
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
     * Shows the contact as "name:number" in a long toast and keeps the number for the number
     * field. The next send also writes it back into the field.
     */
    public void showSelectedNumber(String number, String name) {
        Toast toast = Toast.makeText(getApplicationContext(), name + ":" + number, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 30);
        toast.show();
         stringNumberFromContact = number.toString();

    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only results for request code 0 that carry data are handled. resultCode is not checked,
        // so a result without a URI is stopped by the null check below.
        if (reqCode == 0 && data != null) {
            Uri contactedData = data.getData();
            if (contactedData != null) {
                try {
                    // The projection order fixes the column indexes read below: 0 is the number
                    // and 1 is the display name.
                    Cursor cursor = getContentResolver().query(contactedData,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.TYPE
                            }, null, null, null);
                    if (cursor != null) {
                        try {
                            // An empty cursor leaves stringNumberFromContact unchanged, so the
                            // field is reset to the previous pick.
                            if (cursor.moveToFirst()) {
                                String phone = cursor.getString(0);
                                String name = cursor.getString(1);
                                showSelectedNumber(phone, name);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            phoneNumberET.setText(stringNumberFromContact);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (contactedData != null) {
                        phoneNumberET.setText(stringNumberFromContact);
                    }
                }

            }
        }
    }

    public void creditTransferHandler(){
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // Example: number 08000000000, amount 100 and PIN 0000 give
            // tel:*600*08000000000*100*0000 followed by the encoded #.
            callIntent.setData(Uri.parse("tel:" + star + "600" + star + stringphoneNumber + star
                    + stringAmount + star + stringme2uCode + harsh));

            // Without CALL_PHONE nothing is dialled and the permission is requested. A missing
            // call handler is ignored.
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
