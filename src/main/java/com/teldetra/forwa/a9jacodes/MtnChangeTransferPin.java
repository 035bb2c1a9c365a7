/*
 * Collects an old PIN and a new PIN typed twice, checks them, and places a call to a star-and-hash
 * code string built from them. The send listener reads and trims the three fields into activity
 * fields. It shows one top-of-screen toast for the first empty field or for a mismatch. Only when
 * all three are filled and the new PINs are equal does it call LogicHandler. LogicHandler reads
 * those stored strings, so it depends on the listener having filled them first. Entering and
 * leaving the screen play slide animations.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MtnChangeTransferPin extends AppCompatActivity {
    private Button sendButton;
    private EditText oldPinET, newPin1ET, newPin2ET;
    private String oldPinString, newPin1String, newPin2String;
    // Handle # symbol.
    private  String harsh = Uri.encode("#");
    // Handle the * symbol
    private  String star = Uri.encode("*");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_change_transfer_pin);
        // Add some animation to views when activity creates
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        oldPinET = findViewById(R.id.oldPin);
        newPin1ET = findViewById(R.id.newPin1);
        newPin2ET = findViewById(R.id.newPin2);
        sendButton = findViewById(R.id.mtn_changepin_send_button);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oldPinString = oldPinET.getText().toString().trim();
                newPin1String = newPin1ET.getText().toString().trim();
                newPin2String = newPin2ET.getText().toString().trim();

                // Checks run in order and stop at the first failure, so one tap shows only one
                // toast. For example, an empty old PIN together with mismatched new PINs reports
                // only the old PIN.
                if (TextUtils.isEmpty(oldPinString)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Old pin is required!", Toast.LENGTH_SHORT);
                    // Pins the toast to the top of the screen, offset 20 pixels across and 30
                    // down.
                    toast.setGravity(Gravity.TOP, 20, 30);
                    toast.show();
                }else if (TextUtils.isEmpty(newPin1String)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Enter a new pin!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 20, 30);
                    toast.show();
                }else if (TextUtils.isEmpty(newPin2String)){
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Confirm your new pin!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 20, 30);
                    toast.show();
                }
                else if (TextUtils.equals(newPin1String, newPin2String)){
                    LogicHandler();
                }else {
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Your new pins don't match!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 20, 30);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide after super has started finishing, mirroring the entry animation
        // set in onCreate.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void LogicHandler(){
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // Example: old PIN 1111 and new PIN 2222 typed twice give tel:*600*1111*2222*2222
            // followed by the encoded #. Both copies of the new PIN are sent.
            callIntent.setData(Uri.parse("tel:" + star + "600" + star + oldPinString + star + newPin1String+
                    star +newPin2String + harsh));
                // Without CALL_PHONE granted nothing is dialled and the permission is requested.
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
