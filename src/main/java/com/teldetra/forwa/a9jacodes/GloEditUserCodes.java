/*
 * Shows one saved code for editing, loading it by the id in the launching intent's glocodeId
 * extra, and lets the user dial, delete, update or share it. Each action reads that same extra
 * again instead of keeping the id in a field. All actions go through the one DataBaseHandler
 * created with the activity. Save and dial first require both text fields to be non-empty. Save
 * and delete then return to the UserGloCodes list and finish this screen, while the share menu
 * item builds its message from the stored row rather than from the fields.
 */
package com.teldetra.forwa.a9jacodes;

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

public class GloEditUserCodes extends AppCompatActivity {
    /**
     * Created at field initialisation with this activity as its context, and shared by every click
     * listener and by the menu handler.
     */
    DataBaseHandler myglobdTools = new DataBaseHandler(this);
    EditText codeValue;
    EditText codeName;
    Button dialUserCodeButton;
    ImageButton deleteImageButton;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glo_edit_user_codes);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        codeValue = findViewById(R.id.addCode_edit_text);
        codeName = findViewById(R.id.addName_edit_text);
        dialUserCodeButton = findViewById(R.id.glo_dial_code_button);
        saveButton = findViewById(R.id.glo_save_code);
        deleteImageButton = findViewById(R.id.glo_delete_code_image_button);

        Intent intent = getIntent();
        String codeId = intent.getStringExtra("glocodeId");
        // The map is read by the keys codeValue and codeName; an empty map leaves both fields
        // blank.
        HashMap<String, String> codesMap = myglobdTools.getgloCodeInfo(codeId);

        if (codesMap.size() != 0) {
            codeValue.setText(codesMap.get("codeValue"));
            codeName.setText(codesMap.get("codeName"));
        }

        dialUserCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The checks run in order, so with both fields empty only the missing-code message
                // appears.
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter a code!", Toast.LENGTH_LONG);
                    // Pinned to the top centre, shifted 50 px right and 10 px down.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter your code's name!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                    Intent intent = getIntent();
                    String codeId = intent.getStringExtra("glocodeId");
                    // Dials the code stored under the id, not the text in the field, so unsaved
                    // edits are not dialled.
                    String storedCode = myglobdTools.getgloCode(codeId);
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent dial_code = new Intent(Intent.ACTION_DIAL);
                        dial_code.setData(Uri.parse("tel:" + Uri.encode(storedCode)));
                        ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.CALL_PHONE);
                        startActivity(dial_code);
                    } catch (ActivityNotFoundException e) {

                    }
                }
            }
        });

        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is built afresh on each tap, and nothing is deleted
                // until its OK button is pressed.
                final Dialog dialog = new Dialog(v.getContext());
                dialog.setContentView(R.layout.glo_dialog);
                dialog.setTitle("Confirm Delete!");

                final Button confirm_delete = dialog.findViewById(R.id.glo_dialog_ok);
                Button cancel_delete = dialog.findViewById(R.id.glo_dialog_cancel);
                cancel_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                confirm_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the intent's id, then dismisses the dialog before leaving the
                        // screen.
                        myglobdTools.deletegloCode(getIntent().getStringExtra("glocodeId"));
                        dialog.dismiss();
                        openCodeList();
                    }
                });
                dialog.show();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (TextUtils.isEmpty(codeValue.getText().toString())) {
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter a code", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())) {
                    Toast toast = Toast.makeText(GloEditUserCodes.this, "please enter your code's name", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 50, 10);
                    toast.show();
                } else {
                    // The map carries the intent's id under glocodeId, alongside the current texts
                    // of both fields.
                    HashMap<String, String> codesMap = new HashMap<String, String>();
                    // Looks up the same two views again by their ids, so the texts read below are
                    // the ones on screen.
                    codeValue = findViewById(R.id.addCode_edit_text);
                    codeName = findViewById(R.id.addName_edit_text);
                    codesMap.put("glocodeId", getIntent().getStringExtra("glocodeId"));
                    codesMap.put("codeValue", codeValue.getText().toString());
                    codesMap.put("codeName", codeName.getText().toString());
                    myglobdTools.updategloCodes(codesMap);
                    openCodeList();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back press so the exit plays the right-side animation, the reverse of the
        // left-side one used on opening.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    /**
     * finish() removes this editor from the back stack, so pressing back from the list does not
     * return to a row that was just changed or deleted.
     */
    private void openCodeList() {
        Intent intent = new Intent(getApplication(), UserGloCodes.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_glo_code, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the share item is handled: value and name are read from the database by the
        // intent's id, and a plain-text message goes to whatever app the user picks.
        if (id == R.id.action_share_glo_code) {
            String id_value = getIntent().getStringExtra("glocodeId");
            String codeValue = myglobdTools.getgloCode(id_value);
            String codeName = myglobdTools.getgloName(id_value);

            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:" + codeValue + " for " + codeName + ". You can get more from this App: https://play.google.com/store/apps/details?id=com.teldetra.forwa.camnetcodes");
            share_intent.setType("text/plain");
            startActivity(share_intent);

        }
        // The superclass result is returned in every case, including after sharing.
        return super.onOptionsItemSelected(item);
    }


}
