/*
 * Shows one saved code, looked up by the "mtncodeId" string extra, for dialling, editing, deleting
 * or sharing. onCreate loads the code's value and name through DataBaseHandler into the two
 * fields, then wires the dial, delete and save buttons. Every database call in the screen uses
 * that same extra as its key. Save and delete both end in openCodeList, which opens the code list
 * and finishes this screen. The options menu adds a share action that sends the stored code and
 * its name as plain text.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.HashMap;

public class MtnEditUserCodes extends AppCompatActivity{

    ImageButton deleteImageButton;
    Button saveButton, dialUserCodeButton;
    EditText codeValue, codeName;
    /**
     * Built in the field initializer with this activity as its argument, before onCreate runs. All
     * database work on this screen goes through this one instance.
     */
    DataBaseHandler myMTNdbTools = new DataBaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_edit_user_codes);
        // Add some animation to views when activity creates
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        dialUserCodeButton = findViewById(R.id.mtn_dial_code_button);
        saveButton = findViewById(R.id.mtn_save_code);
        deleteImageButton = findViewById(R.id.mtn_delete_code_image_button);

        HashMap<String, String> codeInfoMap = myMTNdbTools.getmtnCodeInfo(getIntent().getStringExtra("mtncodeId"));

        // An empty map leaves both fields blank; otherwise they are filled from the mtncodeValue
        // and mtncodeName entries.
        if (codeInfoMap.size() != 0) {
            codeValue.setText(codeInfoMap.get("mtncodeValue"));
            codeName.setText(codeInfoMap.get("mtncodeName"));
        }

        dialUserCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty before dialling, and the value is checked first.
                if (TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast codeEmptyToast =
                            Toast.makeText(MtnEditUserCodes.this, "please enter a code!", Toast.LENGTH_LONG);
                    codeEmptyToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    codeEmptyToast.show();
                }else if (TextUtils.isEmpty(codeName.getText().toString())){
                    Toast codeNameEmpty =
                            Toast.makeText(MtnEditUserCodes.this, "please name your code!", Toast.LENGTH_LONG);
                    codeNameEmpty.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    codeNameEmpty.show();
                }
                else {
                    // Dials the value stored for this id rather than the field text, so edits that
                    // have not been saved are not dialled.
                    String thisCode = myMTNdbTools.getmtnCode(getIntent().getStringExtra("mtncodeId"));

                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // places the call, so CALL_PHONE is not needed to start it.
                        Intent activateCode = new Intent(Intent.ACTION_DIAL);
                        // Uri.encode escapes characters such as # so the whole code stays inside
                        // the tel: number.
                        activateCode.setData(Uri.parse("tel:" + Uri.encode(thisCode)));
                        ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                        startActivity(activateCode);
                    }catch (ActivityNotFoundException nf){

                    }

                }
            }
        });
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is built on the tapped view's context with its own layout, so its
                // buttons are looked up in the dialog and not in the activity.
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.mtn_dialog);
                dialog.setTitle("Confirm Delete!");

                Button okButton = dialog.findViewById(R.id.mtn_dialog_ok);
                Button cancelButton = dialog.findViewById(R.id.mtn_dialog_cancel);

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes by the same id the screen was opened with, closes the dialog,
                        // then returns to the list.
                        myMTNdbTools.deletemtnCode(getIntent().getStringExtra("mtncodeId"));
                        dialog.dismiss();
                        openCodeList();
                    }
                });
                dialog.show();
            }

        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving uses the same two checks as dialling, value first and then name.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(MtnEditUserCodes.this,
                            "please enter a code", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast2 = Toast.makeText(MtnEditUserCodes.this,
                            "please name your code!", Toast.LENGTH_LONG);
                    toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast2.show();
                }
                else {
                    // The map carries the id along with the new value and name, so updatemtnCodes
                    // is told which record to change.
                    final HashMap<String, String> mtnCodeInfoHashmap = new HashMap<String, String>();

                    codeValue = findViewById(R.id.addCode_edit_text);
                    codeName = findViewById(R.id.addName_edit_text);

                    mtnCodeInfoHashmap.put("mtncodeId", getIntent().getStringExtra("mtncodeId"));
                    mtnCodeInfoHashmap.put("mtncodeValue", codeValue.getText().toString());
                    mtnCodeInfoHashmap.put("mtncodeName", codeName.getText().toString());

                    myMTNdbTools.updatemtnCodes(mtnCodeInfoHashmap);
                    openCodeList();
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * Opens the code list and finishes this activity, so pressing Back from the list does not come
     * back to this code, for example after it has been deleted.
     */
    private void openCodeList() {
        Intent intent = new Intent(getApplication(), UserMTNCodes.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate custom menu for sharing a text.
        getMenuInflater().inflate(R.menu.share_mtn_code, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Shares the stored code and name rather than the field contents. Every item, including
        // this one, also falls through to super.
        if (item.getItemId() == R.id.action_share_mtn_code) {
            String mtncodeId = getIntent().getStringExtra("mtncodeId");
            String userCode = myMTNdbTools.getmtnCode(mtncodeId);
            String codeName = myMTNdbTools.getmtnName(mtncodeId);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:" +userCode + " for " + codeName
                    +". You can get more from this App: https://play.google.com/store/apps/details?id=com.teldetra.forwa.camnetcodes");
            // The text/plain type lets any app that accepts plain text receive the message.
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
        return super.onOptionsItemSelected(item);
    }
}
