package com.elririo.omv.view;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elririo.omv.R;
import com.elririo.omv.support.LogUtils;

/**
 * Shows the module's log file (LogUtils), opened from the settings list.
 */
public class ICSLogViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ics_log_view);
        setTitle(R.string.omv_log_title);
        TextView text = findViewById(R.id.ics_log_text);
        text.setText(Html.fromHtml(LogUtils.getInstance(this).readFile(this), Html.FROM_HTML_MODE_LEGACY));
    }
}
