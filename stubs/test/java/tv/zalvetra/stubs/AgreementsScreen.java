// Stand-in for the launcher's agreements screen (ACTION_VIEW of
// ouya://launcher/manage/account/agreements, extras extra_agreement_json and the ResultReceiver
// extra_agreement_listener, as console.ui.AgreementsChecker sends them): shows the version of the
// marketplace terms; accept sends result 1 with the accepted terms as JSON under extra_json_data,
// decline (or back) sends 0.
package tv.zalvetra.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementsScreen extends Activity {
    public static final String URI = "ouya://launcher/manage/account/agreements";

    private JSONObject terms;
    private ResultReceiver listener;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = getIntent().getParcelableExtra("extra_agreement_listener");
        try {
            terms = new JSONObject(getIntent().getStringExtra("extra_agreement_json"));
        } catch (JSONException | NullPointerException e) {
            terms = new JSONObject();
        }
        int version = terms.optInt("marketplace_required_version");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Marketplace terms of service, version " + version);
        Button accept = new Button(this);
        accept.setText("Accept");
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(1);
            }
        });
        Button decline = new Button(this);
        decline.setText("Decline");
        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(0);
            }
        });
        layout.addView(title);
        layout.addView(accept);
        layout.addView(decline);
        setContentView(layout);
        accept.requestFocus();
    }

    @Override
    public void onBackPressed() {
        answer(0);
    }

    private void answer(int result) {
        if (answered) {
            return;
        }
        answered = true;
        Bundle data = new Bundle();
        if (result == 1) {
            try {
                JSONObject accepted = new JSONObject(terms.toString());
                accepted.put("marketplace", terms.optInt("marketplace_required_version"));
                data.putString("extra_json_data", accepted.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        if (listener != null) {
            listener.send(result, data);
        }
        setResult(result);
        finish();
    }
}
