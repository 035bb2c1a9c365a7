/*
 * Shows one saved code for editing, found by the "airtelcodeId" extra of the starting intent, and
 * fills the name and value fields from the map that DataBaseHandler.getAirtelCodeInfo returns.
 * Dial, delete, save and the share menu each read that id from the intent again and go through the
 * same DataBaseHandler instance. Delete, after a confirm dialog, and save both end in
 * openCodeList, which starts the saved-codes list and finishes this screen.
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

public class AirtelEditUserCodes extends AppCompatActivity{

    EditText codeValue, codeName;
    Button dialUserCodeButton,saveButton;
    ImageButton deleteImageButton;

    /**
     * Built with this activity as it is constructed, before onCreate runs, and shared by every
     * handler below.
     */
    DataBaseHandler myairtelbdTools=new DataBaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_airtel_edit_user_codes);

        codeValue=findViewById(R.id.addCode_edit_text);
        codeName=findViewById(R.id.addName_edit_text);
        dialUserCodeButton=findViewById(R.id.airtel_dial_code_button);
        saveButton=findViewById(R.id.airtel_save_code);
        deleteImageButton=findViewById(R.id.airtel_delete_code_image_button);


        Intent intent=getIntent();

        // Used only here; the handlers below read the same extra from getIntent() again.
        String stringcodeViewId=intent.getStringExtra("airtelcodeId");

        HashMap<String,String>codeDetails=myairtelbdTools.getAirtelCodeInfo(stringcodeViewId);

        // An empty map leaves both fields blank instead of filling them from missing keys.
        if (codeDetails.size()!=0){
            codeValue.setText(codeDetails.get("airtelcodeValue"));
            codeName.setText(codeDetails.get("airtelcodeName"));

        }

        dialUserCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, but the code dialed is read again from the
                // database by id, so unsaved edits to the value are not what gets dialed.
                if (TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast toast=Toast.makeText(AirtelEditUserCodes.this,"please enter a code!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast=Toast.makeText(AirtelEditUserCodes.this,"please enter your code's name!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toast.show();
                } else {

                    String airtelEditCode=myairtelbdTools.getAirtelCode(getIntent().getStringExtra("airtelcodeId"));
                    try {

                        // ACTION_DIAL only opens the dialer with the code filled in; the user
                        // places the call.
                        Intent myCode=new Intent(Intent.ACTION_DIAL);
                        // Encoding keeps '#' from starting a URI fragment; for example, *123#
                        // becomes tel:*123%23.
                        myCode.setData(Uri.parse("tel:"+Uri.encode(airtelEditCode)));

                        ContextCompat.checkSelfPermission(getApplication(),Manifest.permission.CALL_PHONE);

                        startActivity(myCode);

                    }catch (ActivityNotFoundException anf){

                    }
                }
            }
        });

        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog is built on each tap, with its own OK and Cancel listeners.
                final Dialog dialog=new Dialog(v.getContext());
                dialog.setContentView(R.layout.airtel_dialog);
                dialog.setTitle("Confirm Delete!");

                Button dialogOk=dialog.findViewById(R.id.airtel_dialog_ok);
                Button dialogCancel=dialog.findViewById(R.id.airtel_dialog_cancel);

                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialogOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String codeId=getIntent().getStringExtra("airtelcodeId");
                        // Deletes the row for the intent's id, then closes the dialog and goes
                        // back to the list.
                        myairtelbdTools.deleteAirtelCode(codeId);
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
                if (TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast toast=Toast.makeText(AirtelEditUserCodes.this,"please enter a code",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toast.show();
                } else if (TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast=Toast.makeText(AirtelEditUserCodes.this,"please name your code!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toast.show();
                } else {
                    // Keys match the ones read in onCreate; the intent's id is passed to
                    // updateAirtelCodes together with the new value and name.
                    HashMap<String,String> updateParams=new HashMap<>();
                    codeValue=findViewById(R.id.addCode_edit_text);
                    codeName=findViewById(R.id.addName_edit_text);

                    updateParams.put("airtelcodeId",getIntent().getStringExtra("airtelcodeId"));
                    updateParams.put("airtelcodeValue",codeValue.getText().toString());
                    updateParams.put("airtelcodeName",codeName.getText().toString());

                    myairtelbdTools.updateAirtelCodes(updateParams);

                    openCodeList();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Starts the saved-codes list and finishes this screen, so back from the list does not land on
     * an edit that may now be deleted or outdated.
     */
    private void openCodeList(){
        startActivity(new Intent(AirtelEditUserCodes.this.getApplication(),UserAirtelCodes.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share item, whose tap is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.share_airtel_code,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Shares the stored value and name, read from the database by id, as plain text, so
        // unsaved edits in the fields are not shared.
        if (item.getItemId()==R.id.action_share_airtel_code){

            String stringcodeViewId=getIntent().getStringExtra("airtelcodeId");

            String stringValue=myairtelbdTools.getAirtelCode(stringcodeViewId);
            String stringName=myairtelbdTools.getAirtelName(stringcodeViewId);

            Intent sendIntent=new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,"Hello I am using this code:"+stringValue+" for "+stringName+
                    ". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.ussdcodes");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        // Returns super's result in every case, including after the share has started.
        return super.onOptionsItemSelected(item);
    }
}
