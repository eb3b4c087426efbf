/*
 * Shows the installed version name, hands six buttons to listener objects built with this
 * activity, and builds a feedback email from device details that opens through the system chooser.
 * The static sendFeedbackMail reads app strings through the context field, so it depends on
 * onCreate having set that field first.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

public class About extends AppCompatActivity {

    private TextView versionText;
    private Button markButton;
    private Button opinionButton;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_NoActionBar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);

        // Kept so the static sendFeedbackMail can reach resources through the activity passed to
        // it.
        context = this;

        versionText = findViewById(R.id.et_version);
        markButton = findViewById(R.id.btn_mark);
        opinionButton = findViewById(R.id.btn_opinion);

        Button app01Button = findViewById(R.id.btn_app01);
        Button app02Button = findViewById(R.id.btn_app02);
        Button app03Button = findViewById(R.id.btn_app03);
        Button app04Button = findViewById(R.id.btn_app04);

        // If the package lookup throws, the version label keeps whatever text the layout gives it.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            versionText.setText("버전 " + version);
        } catch (PackageManager.NameNotFoundException e) {
        }

        markButton.setOnClickListener(new StoreLinkClickListener(this));
        opinionButton.setOnClickListener(new AboutClickListener(this));
        app01Button.setOnClickListener(new WordTalkStoreLinkListener(this));
        app02Button.setOnClickListener(new WordTalkProStoreLinkListener(this));
        app03Button.setOnClickListener(new PublisherAppsLinkListener(this));
        app04Button.setOnClickListener(new BlogLinkListener(this));
    }

    /**
     * Instance entry point for the mail flow; it only forwards to the static method with this
     * activity.
     */
    void handleClick() {
        sendFeedbackMail(this);
    }

    // Opens a mail client with the device details prefilled for feedback
    static void sendFeedbackMail(About about) {
        // The body lists model, device, manufacturer and OS release, each on its own line, then a
        // blank line and a prompt that names the app.
        String body = "Model : " + Build.MODEL + "\nDevice : " + Build.DEVICE + "\n제조사 : "
                + Build.MANUFACTURER + "\nVer : " + Build.VERSION.RELEASE + "\n\n이곳에 "
                + about.context.getString(R.string.app_name)
                + "에 대한  의견 부탁드려요. 개발에 반영하겠습니다. ";

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, about.context.getString(R.string.app_name) + " feedback");
        intent.putExtra(Intent.EXTRA_TEXT, body);

        about.startActivity(Intent.createChooser(intent, "Choose email client"));
    }
}
