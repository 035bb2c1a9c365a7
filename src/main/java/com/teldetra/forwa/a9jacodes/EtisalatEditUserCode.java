/*
 * Shows one saved code, loaded by the "eticodeId" intent extra, and lets the user dial, update,
 * delete or share it. onCreate fills the two fields from DataBaseHandler.getEtiCodeInfo and wires
 * the three buttons, and every database call reuses that same extra as its key, so the screen must
 * be started with it. Saving and confirmed deletion both leave through openCodeList, which opens
 * the code list and finishes this screen. Dialing and sharing read the stored value again from the
 * database rather than from the fields.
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

public class EtisalatEditUserCode extends AppCompatActivity {
    EditText codeValue, codeName;
    Button dialUserCodeButton, saveButton;
    /**
     * Built when the activity object is constructed, with the activity as its context, and shared
     * by every handler below.
     */
    DataBaseHandler myetibdTools = new DataBaseHandler(this);
    ImageButton deleteImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etisalat_edit_user_code);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        dialUserCodeButton = findViewById(R.id.eti_dial_code_button);
        saveButton = findViewById(R.id.eti_save_code);
        deleteImageButton = findViewById(R.id.eti_delete_code_image_button);

        // An id with no stored row gives an empty map, so both fields stay blank instead of
        // showing null text.
        HashMap<String,String> hashetiData = myetibdTools.getEtiCodeInfo(getIntent().getStringExtra("eticodeId"));
        if (hashetiData.size() != 0){
            codeValue.setText(hashetiData.get("eticodeValue"));
            codeName.setText(hashetiData.get("eticodeName"));
        }
        dialUserCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be filled before dialing, even though the number dialed comes
                // from the database and not from the value field.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(EtisalatEditUserCode.this, "please enter a code!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(EtisalatEditUserCode.this, "please enter your code's name!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                  // Dials the value stored for this id, so edits that are not yet saved are not
                  // what gets dialed.
                  String  carrierCode = myetibdTools.getEtiCode(getIntent().getStringExtra("eticodeId"));
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent dialUserCode = new Intent(Intent.ACTION_DIAL);
                        // Uri.encode keeps "*" but turns "#" into "%23", so a stored "*123#"
                        // becomes "tel:*123%23" and the "#" is not read as a URI fragment.
                        dialUserCode.setData(Uri.parse("tel:" + Uri.encode(carrierCode)));
                        ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                        startActivity(dialUserCode);
                    } catch (ActivityNotFoundException e){

                    }
                }

            }
        });
        deleteImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new confirmation dialog is built on each tap from the etisalat_dialog layout;
                // Cancel only dismisses it.
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.etisalat_dialog);
                dialog.setTitle("Confirm Delete!");
                Button deleteYes  = dialog.findViewById(R.id.eti_dialog_ok);
                Button deleteCancel = dialog.findViewById(R.id.eti_dialog_cancel);
                deleteCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                deleteYes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // delete this code and return to Main Layout.
                        myetibdTools.deleteEtiCode(getIntent().getStringExtra("eticodeId"));
                        // Dismissed before leaving, so the dialog is closed rather than left
                        // attached to a finishing activity.
                        dialog.dismiss();
                        // Leaves through openCodeList, so back cannot return to a code that no
                        // longer exists.
                        openCodeList();
                    }
                });

                dialog.show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // edit the user's code
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(EtisalatEditUserCode.this, "please enter a code",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(EtisalatEditUserCode.this, "please name your code!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                    // Same keys as getEtiCodeInfo returns, plus the id, which tells updateEtiCodes
                    // which row to overwrite.
                    HashMap<String,String> hashetiData = new HashMap<>();

                    codeValue = findViewById(R.id.addCode_edit_text);
                    codeName = findViewById(R.id.addName_edit_text);

                    hashetiData.put("eticodeId", getIntent().getStringExtra("eticodeId"));
                    hashetiData.put("eticodeValue", codeValue.getText().toString());
                    hashetiData.put("eticodeName", codeName.getText().toString());
                    myetibdTools.updateEtiCodes(hashetiData);
                    openCodeList();
                    }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes the activity; the override then plays the mirror of the left_in/left_out
        // entry animation.
        super.onBackPressed();
        // go back to the transition when back Pressed.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    /**
     * Starts a fresh list screen and finishes this one, so the list shows the latest rows and this
     * screen leaves the back stack.
     */
    private void openCodeList() {
        startActivity(new Intent(getApplication(), UserEtisalatCodes.class));
        finish();

    }
    // share menu for the current code
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_eti_code, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share_eti_code){
            // Value and name are read by id from the database, so the shared text reflects the
            // last save and not unsaved edits.
            String shareValue = myetibdTools.getEtiCode(getIntent().getStringExtra("eticodeId"));
            String shareName = myetibdTools.getEtiName(getIntent().getStringExtra("eticodeId"));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The shared text joins the value and name into one sentence and appends a store link
            // for the app.
            shareIntent.putExtra(Intent.EXTRA_TEXT,"Hello I am using this code:" + shareValue + " for " + shareName + ". You can get more from this App: https://play.google.com/store/apps/details?id=com.teldetra.forwa.camnetcodes");
            shareIntent.setType("text/plain");
            startActivity(shareIntent);

        }
        // Returns the superclass result even after the share item has been handled.
        return super.onOptionsItemSelected(item);
    }
}
