/*
 * Shows the startup terms screen, with a submission notice rendered from HTML so that its policy
 * link can be tapped. Accepting the terms opens the main screen and closes this one.
 */
package com.zennolor.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class Splash extends Activity {
    View acceptTerm;
    TextView tvSubmission;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.term_condition_startup);


        acceptTerm = findViewById(R.id.accept_terms);
        acceptTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(Splash.this, Main.class);
                startActivity(intent);
                // Finishing removes the terms screen from the back stack, so Back from the main
                // screen does not return to it.
                finish();
            }
        });
        tvSubmission = (TextView) findViewById(R.id.tv_submission);
        Spanned temp = null;
        // Html.fromHtml(String, int) exists only from API 24; flag 0 is the legacy mode, which
        // matches what the one-argument form produces on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            temp = Html.fromHtml("Occasionally, Panasonic may solicit suggestions and ideas via the Application. " +
                    "The handling of any suggestions or ideas will be subject to the conditions outlined in the " +
                    "guidelines posted on the Application including, where relevant, Panasonic's " +
                    "<a href=\"http://www.zennolor.com/au/privacy-policy.html\">Privacy Policy</a>.<br><br>In respect of " +
                    "suggestions and ideas received by Panasonic, Panasonic assumes no obligation to maintain confidentiality " +
                    "or to study, evaluate or utilize the suggestions or ideas. Panasonic reserves the right to freely use, at its" +
                    " discretion, the suggestions and ideas submitted.",0);
        } else {
            temp = Html.fromHtml("Occasionally, Panasonic may solicit suggestions and ideas via the Application. " +
                    "The handling of any suggestions or ideas will be subject to the conditions outlined in the " +
                    "guidelines posted on the Application including, where relevant, Panasonic's " +
                    "<a href=\"http://www.zennolor.com/au/privacy-policy.html\">Privacy Policy</a>.<br><br>In respect of " +
                    "suggestions and ideas received by Panasonic, Panasonic assumes no obligation to maintain confidentiality " +
                    "or to study, evaluate or utilize the suggestions or ideas. Panasonic reserves the right to freely use, at its" +
                    " discretion, the suggestions and ideas submitted.");
        }

        tvSubmission.setText(temp);
        // Without LinkMovementMethod the anchor shows as styled text, but taps on it are not
        // handled.
        tvSubmission.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
