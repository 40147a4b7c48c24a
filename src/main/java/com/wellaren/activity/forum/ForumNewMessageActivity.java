/*
 * Composes a forum message in a form prefilled from the intent's ARG_USER_NAME and ARG_SUBJECT,
 * and sends it when the send view is clicked. The click reads the three fields, sends them through
 * ForumManager in the background, and then either finishes or shows an error toast.
 */
package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ApiResult;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;
import com.trucos.para.geometry.dash.R;

/**
 * Writes a message to a forum user; RESULT_OK once the server has it.
 */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_new_message);
		field(R.id.recipient).setText(getIntent().getStringExtra("ARG_USER_NAME"));
		field(R.id.subject).setText(getIntent().getStringExtra("ARG_SUBJECT"));
		findViewById(R.id.send).setOnClickListener(this);
	}

	private TextView field(int id) {
		return (TextView) findViewById(id);
	}

	public final void onClick(View view) {
		final ApplicationContext appContext = (ApplicationContext) getApplicationContext();
		// Without ARG_MODULE_ID the id is 0.
		final long moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
		// The texts are copied now, in the order recipient, subject, body, so the background step
		// works on plain strings and not on the views.
		final String[] message = { field(R.id.recipient).getText().toString(), field(R.id.subject).getText().toString(),
				field(R.id.body).getText().toString() };
		new AsyncTaskBase() {
			@Override
			protected Object doInBackground() {
				try {
					return appContext.forumManager.sendMessage(moduleId, message[0], message[1], message[2]);
				} catch (Exception ex) {
					ErrorLogger.log(ex);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Object obj) {
				ApiResult result = (ApiResult) obj;
				if (result != null && result.success) {
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(appContext, result == null ? getString(R.string.standard_error_message) : result.message,
							Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
}
