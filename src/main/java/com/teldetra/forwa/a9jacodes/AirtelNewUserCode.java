/*
 * Saves a new code. After checking that the code and then its name are not empty, it stores both
 * in a map under "airtelcodeValue" and "airtelcodeName" and passes the map to
 * DataBaseHandler.putAirtelcodes. It then shows a toast and returns to the saved-codes list.
 */
package com.teldetra.forwa.a9jacodes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

public class AirtelNewUserCode extends AppCompatActivity {

    EditText codeValue,codeName;
    Button saveCodeButton;

    /**
     * Created with this activity during construction, before onCreate, and used only by the save
     * button.
     */
    DataBaseHandler myairteldbTools=new DataBaseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_new_user_code);

        codeValue=findViewById(R.id.addCode_edit_text);
        codeName=findViewById(R.id.addName_edit_text);
        saveCodeButton=findViewById(R.id.airtel_save_code);

        saveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, so a value of only spaces passes this check and is saved.
                if (TextUtils.isEmpty(codeValue.getText().toString())){
                    Toast toast=Toast.makeText(AirtelNewUserCode.this,"please enter a code!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toast.show();
                    
                } else if (TextUtils.isEmpty(codeName.getText().toString())){
                    Toast toast=Toast.makeText(AirtelNewUserCode.this,"please enter your code's name!",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,50,10);
                    toast.show();
                    
                } else {
                    //store the entered code and its name
                    HashMap<String,String> myCode=new HashMap<>();

                    // Same keys the edit screen reads back from getAirtelCodeInfo; no id is put,
                    // unlike the update map.
                    myCode.put("airtelcodeValue",codeValue.getText().toString());
                    myCode.put("airtelcodeName",codeName.getText().toString());

                    myairteldbTools.putAirtelcodes(myCode);

                   Toast.makeText(getApplicationContext(),"Code Saved",Toast.LENGTH_LONG).show();
                    openCodeList(v);

                }
            }

            // Lives inside the click listener; it starts the list and finishes this screen so back
            // from the list doesn't reopen the form.
            private void openCodeList(View v) {
                //go back to the list of saved codes
                startActivity(new Intent(AirtelNewUserCode.this.getApplication(),UserAirtelCodes.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }
}
