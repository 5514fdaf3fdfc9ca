/*
 * Collects elector name, father name, date of birth, address, gender and a cropped square photo in
 * the form layout llMain, then on submit copies them, each prefixed with ": ", into the card
 * layout llVotterId and swaps which layout is visible. The photo flow runs from the picker to
 * onActivityResult, then beginCrop, then handleCrop, which sets the isProfile flag that submit
 * requires. Back and Edit both return from the card to the form with the fields kept. Save renders
 * llCapture into a file under the external "Fake ID" folder and opens SaveImageActivity with its
 * URI.
 */
package com.elsavel.fakeidcardmaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elsavel.fakeidcardmaker.R;
import com.elsavel.fakeidcardmaker.utils.AlertMessages;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class VotterIdActivity extends AppCompatActivity {

    EditText etFirstName, etFatherName, etDateofBirth, etAddress;
    TextView tvFullName, tvFatherName, tvDateofBirth, tvGender, tvAddress, tvEdit, tvSave, tvSubmit;
    ImageView ivProfile, ivProfileSelect;
    RadioGroup radioGroup;
    RadioButton btnRadio;
    LinearLayout llMain, llVotterId;
    AlertMessages messages;
    RelativeLayout llCapture;
    /**
     * Set to true only by handleCrop after a successful crop and never reset, so one photo
     * satisfies every later submit.
     */
    boolean isProfile;
    View.OnClickListener OnClickListenerProfile = new ProfileClickListener();
    View.OnClickListener OnClickListenerSubmit = new SubmitClickListener();

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * Builds a new InterstitialAd on every call and shows it from onAdLoaded, so the ad appears
     * whenever loading finishes, even if the user has already moved on.
     */
    public void showfullad() {

        mInterstitialAd = new InterstitialAd(VotterIdActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    /**
     * Guards show(), since onAdLoaded is the only caller and show needs a loaded ad.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_votter_id);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Voter ID Card");
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        messages = new AlertMessages(this);
        llCapture = (RelativeLayout) findViewById(R.id.llCapture);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvEdit.setOnClickListener(new EditClickListener());
        tvSave.setOnClickListener(new SaveClickListener());
        radioGroup = (RadioGroup) findViewById(R.id.radioGender);
        ivProfileSelect = (ImageView) findViewById(R.id.ivProfileSelect);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etDateofBirth = (EditText) findViewById(R.id.etDateofBirth);
        etFatherName = (EditText) findViewById(R.id.etFatherName);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvFullName = (TextView) findViewById(R.id.tvFullName);
        tvDateofBirth = (TextView) findViewById(R.id.tvDateofbirth);
        tvFatherName = (TextView) findViewById(R.id.tvFatherName);
        tvGender = (TextView) findViewById(R.id.tvGender);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        llVotterId = (LinearLayout) findViewById(R.id.llVotterId);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(OnClickListenerSubmit);
        etFatherName.addTextChangedListener(new FatherNameTextWatcher());
        ivProfileSelect.setOnClickListener(OnClickListenerProfile);

    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // While the card is visible, back returns to the form instead of leaving; the EditText
        // contents stay as typed.
        if (llVotterId.getVisibility() == View.VISIBLE) {
            llMain.setVisibility(View.VISIBLE);
            llVotterId.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    class EditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reuses the back logic so Edit behaves exactly like back on the card screen.
            onBackPressed();
        }
    }

    class ProfileClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showfullad();
            Crop.pickImage(VotterIdActivity.this);
        }
    }

    class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showfullad();
            // Checks father name, date of birth, elector name, address, then photo, and reports
            // only the first one missing; only an exact empty string is rejected, so spaces pass.
            if (etFatherName.getText().toString().equals("")) {
                messages.showCustomMessage("Please enter father name");
            } else if (etDateofBirth.getText().toString().equals("")) {
                messages.showCustomMessage("Please enter date of birth");
            } else if (etFirstName.getText().toString().equals("")) {
                messages.showCustomMessage("Please enter elector name");
            } else if (etAddress.getText().toString().equals("")) {
                messages.showCustomMessage("Please enter address");
            } else if (isProfile) {
                // The gender label comes from whichever radio button is checked when submit is
                // pressed.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                btnRadio = (RadioButton) findViewById(selectedId);
                llMain.setVisibility(View.GONE);
                llVotterId.setVisibility(View.VISIBLE);
                tvFullName.setText(": " + etFirstName.getText().toString());
                tvDateofBirth.setText(": " + etDateofBirth.getText().toString());
                tvGender.setText(": " + btnRadio.getText().toString());
                tvFatherName.setText(": " + etFatherName.getText().toString());
                tvAddress.setText(": " + etAddress.getText().toString());
            } else {
                messages.showCustomMessage("Please select profile photos");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A pick result is used only when it is RESULT_OK, but every crop result is forwarded so
        // handleCrop can report Crop.RESULT_ERROR.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file "cropped", replacing the previous photo.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The same cropped URI feeds both the form thumbnail and the photo on the card.
            ivProfileSelect.setImageURI(Crop.getOutput(result));
            ivProfile.setImageURI(Crop.getOutput(result));
            isProfile = true;
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    public void createImage() {
        // With the drawing cache enabled, getDrawingCache returns llCapture as it is currently
        // drawn, so Save captures the card as filled in by submit.
        llCapture.invalidate();
        llCapture.setDrawingCacheEnabled(true);

        Bitmap finalBitmap = llCapture.getDrawingCache();

        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/Fake ID");
        myDir.mkdirs();
        Random generator = new Random();
        File file;
        // Draws names such as image_4821.png from 0–9999 until one does not exist yet, so existing
        // images are not overwritten.
        do {
            file = new File(myDir, "image_" + generator.nextInt(10000) + ".png");
        } while (file.exists());
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            Toast.makeText(this, "Save Image : " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            // The media scanner broadcast makes the new file show up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Intent intent = new Intent(this, SaveImageActivity.class);
            startActivity(intent.setData(Uri.fromFile(file)));
        } catch (Exception e) {
            // On any failure the stack trace is only printed: no toast appears and
            // SaveImageActivity is not opened.
            e.printStackTrace();
        }
    }

    class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            createImage();
        }
    }

    /**
     * Formats father name input as four-character groups split by dashes, with at most three
     * dashes. Typing "12345" becomes "1234-5", and "1234-5678-9012" plus "3" becomes
     * "1234-5678-9012-3". At length 20 the split gives four parts, so no dash is added. Each
     * insert re-runs afterTextChanged, but the new length is not a multiple of 5, so nothing else
     * changes.
     */
    class FatherNameTextWatcher implements TextWatcher {

        private static final char dash = '-';

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Backspacing "1234-5" leaves "1234-", whose length is 5 and whose last character is a
            // dash, so the dash is dropped to give "1234".
            if (s.length() > 0 && (s.length() % 5) == 0) {
                final char c = s.charAt(s.length() - 1);
                if (dash == c) {
                    s.delete(s.length() - 1, s.length());
                }
            }
            // Insert char where needed.
            if (s.length() > 0 && (s.length() % 5) == 0) {
                char c = s.charAt(s.length() - 1);
                // Only if its a digit where there should be a dash we insert a dash
                if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(dash)).length <= 3) {
                    // The dash goes before the last character, making that digit the first of the
                    // next group.
                    s.insert(s.length() - 1, String.valueOf(dash));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity directly, skipping the card-to-form step that onBackPressed
        // performs.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
