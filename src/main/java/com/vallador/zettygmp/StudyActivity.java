/*
 * Runs a word-ordering drill over a question list fetched as JSON. onCreate reads the study type,
 * user id and date from the launching intent and asks AQuery for the list, and jsonCallback turns
 * each entry into a Script and shows the first question. showQuestion splits the expression into
 * words, and showChoices offers the next expected word among up to three later words on four
 * buttons. checkAnswer advances wordIndex on a match until every word is placed, and the user then
 * repeats the sound before the result panel appears. Shared fields such as currentIndex, wordIndex
 * and firstAttempt carry state between these steps, and onClick triggers most of them.
 */
package com.vallador.zettygmp;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.vallador.zettygmp.com.Script;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyActivity extends AppCompatActivity implements View.OnClickListener{
	
	/**
	 * Sent as the st query parameter, and 0 when the extras lack the key.
	 */
	int studyType = 0;
	/**
	 * Both come from the intent extras, and gmpDate is sent both with the question query and with
	 * the score post.
	 */
	String userId, gmpDate;	
	/**
	 * Filled once by jsonCallback; currentIndex indexes into it.
	 */
	ArrayList<Script> scripts = new ArrayList<>();
	
	InterstitialAd interstitialAd;
	
	private AQuery aquery;
	/**
	 * Position in scripts; goNext and goPrevious keep it between 0 and scripts.size() - 1.
	 */
	int currentIndex = 0;
	int soundIndex = 0;
	/**
	 * Count of words already placed correctly, which is also the index in words of the next
	 * expected word; reset sets it back to 0.
	 */
	int wordIndex = 0;
	List<Integer> shuffledIndices = new ArrayList<>();	
	/**
	 * Grows by one each time showQuestion runs, and onDestroy shows the interstitial only when it
	 * is above 1.
	 */
	int shownCount = 0;
	/**
	 * True until a finished run posts a score; restart sets it back, so a later finish posts again
	 * only after a restart.
	 */
	boolean firstAttempt = true;	
	/**
	 * Spoken-repeat countdown: reset sets it to 3, and each repeat press lowers it to no less than
	 * 0.
	 */
	int repeatCount = 3;
	boolean soundEnabled = false;
		
	Context context;
    ProgressDialog progressDialog;
    
    MediaPlayer mediaPlayer;    
    
    TextView meanView, expressionView, answerReviewView, progressView, 
    	messageView, repeatMsgView;
    
    Button input1Button, input2Button, input3Button, input4Button, 
    	nextButton2, replayButton, firstReplayButton, repeatSoundButton, repeatCompletedButton;
    
    ImageButton nextImageButton, previousImageButton;
    
    /**
     * Index 0 to 3 maps to btn_input1 to btn_input4, which onClick relies on when it calls
     * checkAnswer(0..3), and showChoices fills the buttons from index 0.
     */
    Button[] inputButtons;
    /**
     * Tokens of the current expression with empty tokens dropped and original punctuation kept.
     */
    String[] words;
    
    /**
     * Needs setContentView to have run first, as every lookup reads the inflated layout; all
     * buttons start with this activity as their click listener, and showResult and restart later
     * swap nextButton2's listener.
     */
    private void initView() {
    	meanView = findViewById(R.id.tv_mean);
        expressionView = findViewById(R.id.tv_expression);        
        answerReviewView = findViewById(R.id.tv_answer_review);     
        progressView = findViewById(R.id.tv_progress);
    	messageView = findViewById(R.id.tv_msg);
    	
    	repeatMsgView = findViewById(R.id.tv_repeat_msg);   	
    	    	
    	input1Button = findViewById(R.id.btn_input1);
    	input2Button = findViewById(R.id.btn_input2);
    	input3Button = findViewById(R.id.btn_input3);
    	input4Button = findViewById(R.id.btn_input4);
    	repeatCompletedButton = findViewById(R.id.btn_repeat_completed);
    	repeatCompletedButton.setOnClickListener(this);
    	
    	inputButtons = new Button[] {input1Button, input2Button, input3Button, input4Button};
    	
    	input1Button.setOnClickListener(this);
    	input2Button.setOnClickListener(this);
    	input3Button.setOnClickListener(this);
    	input4Button.setOnClickListener(this);
    	
        findViewById(R.id.btn_sound).setOnClickListener(this);
        
        repeatSoundButton = findViewById(R.id.btn_repeat_sound);
        repeatSoundButton.setOnClickListener(this);
        
        nextImageButton = findViewById(R.id.btn_next);
        previousImageButton = findViewById(R.id.btn_previous);
        
        nextButton2 = findViewById(R.id.btn_next2);
        replayButton = findViewById(R.id.btn_replay);
        firstReplayButton = findViewById(R.id.btn_first_replay);
        
        nextImageButton.setOnClickListener(this);
        previousImageButton.setOnClickListener(this);
        nextButton2.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        firstReplayButton.setOnClickListener(this);
    	
    }
    
    /**
     * Receives the score post enqueued in showResult; OkHttp runs this callback on a background
     * thread, not the UI thread.
     */
    public Callback addScoreCallback = new HttpResponseCallback(this);
    
	/**
	 * Splitting on single spaces turns "a  b." into "a", "" and "b.", so count skips the empty
	 * token and words becomes {"a", "b."}.
	 */
	private void showQuestion(int index) {

		// Must come first so wordIndex is 0 when showChoices(wordIndex) runs below.
		reset();
		showResult(false, false);
		
		final String expression = scripts.get(index).expression;
		final String[] tokens = expression.split(" ");
		
		int count = 0;
		
		for (int k = 0; k < tokens.length; k++) {
			if (!TextUtils.isEmpty(tokens[k])) {
				count++;
			}
		}
						
		words = new String[count];
		
		for (int j = 0; j < count; j++) {
			shuffledIndices.add(j);
		}
		
		Collections.shuffle(shuffledIndices);
		
		int wordPos = 0;		
		for (int k = 0; k < tokens.length; k++) {
			if (!TextUtils.isEmpty(tokens[k])) {
				words[wordPos] = tokens[k];				
				wordPos++;
			}
		}			
		
		// Every caller passes currentIndex as index, so these fields match the expression split
		// above.
		meanView.setText(scripts.get(currentIndex).mean);
		answerReviewView.setText(scripts.get(currentIndex).expression);
		progressView.setText( (currentIndex + 1) + " / " + scripts.size());
		
		showChoices(wordIndex);
		shownCount++;
	}
	
	/**
	 * Writes the text shown in the result panel.
	 */
	private void setMessage(String msg) {
		messageView.setText(msg);
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden container takes up no layout space.
	 */
	private void setRepeatVisible(boolean visible) {
		RelativeLayout container = findViewById(R.id.repeatContainer);
		container.setVisibility(visible == true ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * finallyCompleted is true only when the repeat step ends on the last question; a first such
	 * finish posts the score, and any finish turns nextButton2 into a close button.
	 */
	private void showResult(boolean visible, boolean finallyCompleted) {
		RelativeLayout container = findViewById(R.id.clearQuestionContainer);
		container.setVisibility(visible == true ? View.VISIBLE : View.GONE);
		
		if (finallyCompleted) {
			if (firstAttempt) {
				
				// Posts ak, ui and gd asynchronously; the message below is set at once without
				// waiting for the reply.
				OkHttpClient client = new OkHttpClient();
				
				FormBody body = new FormBody.Builder()
						.add("ak", "YOUR_API_KEY")
						.add("ui", userId)
						.add("gd", gmpDate)
						.build();
				
				Request request = new Request.Builder()
				.post(body)
				.url("http://cloud.example/voapod/rest/GMP/addRunScore.php")
				.build();
				
				client.newCall(request).enqueue(addScoreCallback);				
				
				setMessage("축하합니다. 오늘도 완주 하셨어요. \n" +
						"시간되시면 한번 더 달리시구요.\n\n" +
						"Live with passion~~");
				
				// Cleared after the post, so further finishes without a restart take the else
				// branch and post nothing.
				firstAttempt = false;
				
			}
			else {
				setMessage("처음부터 달리시면 완주 횟수를 증가됩니다.");
			}
			
			nextButton2.setText("종료");
			// Replaces the onClick routing for btn_next2 until restart installs
			// StudyToggleClickListener.
			nextButton2.setOnClickListener(new StudyCloseClickListener(this));
			
			firstReplayButton.setVisibility(View.VISIBLE);
			
		}
		else {
			setMessage("Good Job!! \n다음 문제도 달려 볼까요^^");
		}
	}

	
	/**
	 * Removes periods, commas and question marks, then lowercases: "School?" becomes "school",
	 * while other marks such as "!" remain.
	 */
	private static String normalize(String word) {
		return word.replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").toLowerCase();
	}
	
	/**
	 * Choices come only from the expected word and words after it, so every offered word is one
	 * still to be placed. With 5 words and answerIndex 1, tempList holds words 2 to 4 and all four
	 * buttons are filled. With answerIndex 3, tempList holds one word and only two buttons are
	 * used.
	 */
	private void showChoices(int answerIndex) {
		
		List<String> wordList = new ArrayList<>();
		wordList.add(words[answerIndex]);
		
		List<String> tempList = new ArrayList<>();
		
		for (int c = answerIndex + 1; c < words.length; c++) {
			tempList.add(words[c]);
		}
		
		Collections.shuffle(tempList);

		int count = 0;
		
		// Capped at 3 so the answer plus distractors never exceed the four buttons.
		if (tempList.size() > 2) {
			count = 3;
		}
		else {
			count = tempList.size();
		}				
		
		for (int k = 0; k < count; k++) {
			wordList.add(tempList.get(k));
		}
		
		Collections.shuffle(wordList);
		
		// Clears every button first, so buttons beyond wordList.size() stay blank and disabled.
		for (int j = 0; j < inputButtons.length; j++) {
			inputButtons[j].setText("");
			inputButtons[j].setEnabled(false);			
		}
		
		for (int j = 0; j < wordList.size(); j++) {
			inputButtons[j].setText(normalize(wordList.get(j)));
			inputButtons[j].setEnabled(true);
		}		
		
	}
		
	private void reset() {
		wordIndex = 0;
		shuffledIndices.clear();
		repeatCount = 3;
		meanView.setText("");
		expressionView.setText("");
		repeatMsgView.setText("자신있게 큰 소리로 외쳐보세요.");
		repeatSoundButton.setText("  " + repeatCount);
	}
	
	/**
	 * Button text was already normalized by showChoices, so the expected word gets the same
	 * stripping and lowercasing before the comparison; a wrong choice changes nothing. Repeated
	 * words compare equal, so either copy counts.
	 */
	private void checkAnswer(int btnNumber) {		

		final String chosen = inputButtons[btnNumber].getText().toString();
		
		final String answer = words[wordIndex].replaceAll("\\.", "").replaceAll(",", "").replaceAll("\\?", "").toLowerCase();
		
		if (chosen.equals(answer)) {
			
			// The leading space is removed by trim() below; the view shows words 0 to wordIndex
			// with their original punctuation.
			String expression = " ";
			
			int currentWordIndex = wordIndex;
			
			for (int k = 0; k < currentWordIndex + 1; k++) {
				expression = expression + " " + words[k];
			}
			
			expressionView.setText(expression.trim());
			
			wordIndex++;
			
			// When the last word is placed, showChoices is skipped because words[wordIndex] would
			// be out of range. Only the tapped button was still enabled, so clearing it leaves no
			// choice active while the repeat container shows.
			if (wordIndex == words.length) {				
				inputButtons[btnNumber].setText("");
				inputButtons[btnNumber].setEnabled(false);
				setRepeatVisible(true);
			}
			else {				
				showChoices(wordIndex);				
			}						
		}

	}
        
    /**
     * Releases any earlier player first so only one exists. prepareAsync returns at once and
     * StudyAudioPreparedListener receives the prepared player. If setting the source throws, no
     * sound plays and nothing is shown.
     */
    void playSound(String soundPath) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(new StudyAudioPreparedListener(this));

            mediaPlayer.setDataSource(soundPath);
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }
    
    /**
     * The sound is cached under Main.hiddenDownloadDir as "expnat" + id + ".mp3", for example
     * expnat42.mp3 for id 42. An existing file plays directly; otherwise AQuery downloads to that
     * same path with the progress view and hands off to StudyAudioDownloadCallback.
     */
    private void playNativeSound() {
        int mediaId = scripts.get(currentIndex).id;
        StringBuffer sb = new StringBuffer(Main.hiddenDownloadDir);
        final File mediaSoundFile = new File(sb.append("/").append("expnat").append(mediaId).append(".mp3").toString());

        if (mediaSoundFile.exists()) {
            playSound(mediaSoundFile.getAbsolutePath());


        } else {
            String httpQueryResourceUrl = "http://cloud.example/voapod/rest/GMPExpSound.php?m=" + mediaId + "&p=" + "YOUR_SOUND_KEY";
            aquery.progress(R.id.progress).download(httpQueryResourceUrl,
            		mediaSoundFile.getAbsoluteFile(),
                    new StudyAudioDownloadCallback(this));
        }

    }
	    
    /**
     * On the last question it only shows a toast and leaves currentIndex unchanged.
     */
    final void goNext() {
    	
    	if (currentIndex == scripts.size() - 1) {
    		 Toast.makeText(context, "마지막 문제입니다", Toast.LENGTH_SHORT).show();  
    	}
    	else {
    		currentIndex++;
			showQuestion(currentIndex);			
    	}
    }
    
    /**
     * Mirrors goNext at index 0.
     */
    private void goPrevious() {
    	
    	if (currentIndex == 0) {
    		Toast.makeText(context, "첫 문제입니다.", Toast.LENGTH_SHORT).show();   
    	}
    	else {
    		currentIndex--;
			showQuestion(currentIndex);			
    	}				
    }
    
    /**
     * Rebuilds the current question from its first word.
     */
    private void replay() {
    	showQuestion(currentIndex);
    }
    
    /**
     * Restores the state from before the first finish: firstAttempt true, index 0, the restart
     * button hidden and nextButton2 relabelled with StudyToggleClickListener.
     */
    private void restart() {
    	reset();
    	firstAttempt = true;
    	currentIndex = 0;
    	firstReplayButton.setVisibility(View.INVISIBLE);    	
    	nextButton2.setText("다음");
    	nextButton2.setOnClickListener(new StudyToggleClickListener(this));
    	showQuestion(currentIndex);
    }
    
	@Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_previous:
            	goPrevious();
                break;
            case R.id.btn_next:
            	goNext();
                break;                   
            case R.id.btn_sound:
                playNativeSound();                
                break;
            // Each press plays the sound and counts down 3 to 2 to 1 to 0, and the message follows
            // the count; further presses stay at 0 and keep the last message.
            case R.id.btn_repeat_sound:
            	playNativeSound();
            	repeatCount--;
            	if (repeatCount < 0) repeatCount = 0;            	
            	repeatSoundButton.setText("  " + repeatCount);
            	
            	switch (repeatCount) {
            		case 0:
            			repeatMsgView.setText("멋져요. 다음으로 Go!Go!");
            			break;
            		case 1:
            			repeatMsgView.setText("좀더 크게 해볼까요.");
            			break;
            		case 2:
            			repeatMsgView.setText("좋아요 한번더");
            			break;
            	}
            	
                break;
            case R.id.btn_input1:
            	
            	checkAnswer(0);
            	
            	break;
            case R.id.btn_input2: 
            	
            	checkAnswer(1);

            	break;
            case R.id.btn_input3: 
            	
            	checkAnswer(2);
            	
        		break;
            case R.id.btn_input4:
            	
            	checkAnswer(3);

            	break;
            case R.id.btn_replay:
                replay();
                break;
            case R.id.btn_first_replay:
            	restart();
            	break;
            case R.id.btn_next2:
            	
            	goNext();
            	
            	break;
            // Hides the repeat step, clears the question views and opens the result panel, marked
            // final only on the last question.
            case R.id.btn_repeat_completed:
            	setRepeatVisible(false);
            	
            	reset();
            	
            	if (currentIndex == scripts.size() - 1) {
            		showResult(true, true);
            	}
            	else {
            		showResult(true, false);
            	}
            	
            	break;
        }

    }	

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	// Set before super.onCreate so the theme applies to the views being created.
    	setTheme(R.style.StudyTheme);
    	
        super.onCreate(savedInstanceState);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        setTitle(R.string.lb_run);
        
        setContentView(R.layout.activity_study);
        
        Bundle extras = getIntent().getExtras();
        
        if (extras == null) {
        	finish();
        }
        else {
        	studyType = extras.getInt("com.vallador.zettygmp.KEY_STUDY_TYPE", 0);
        	userId = extras.getString("com.vallador.zettygmp.KEY_USER_ID");
			gmpDate = extras.getString("com.vallador.zettygmp.KEY_GMP_DATE");
             
	        // Banner and interstitial ads load only when the user is neither pro nor in an active
	        // reward period.
	        if (!Main.isProUser && !Main.rewardActive) {
	        	NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
	            AdRequest adRequest = new AdRequest.Builder().build();
	            mAdView.loadAd(adRequest);
			}
	        
	        context = this;
	        aquery = new AQuery(this); 
	        
	        // Defaults to true when the preference was never saved.
	        soundEnabled = Main.prefs.getBoolean(PrefKeys.playAutoSoundKey, true);
	        
	        initView();
	        
	        String httpQuery = "http://cloud.example/voapod/rest/GMP/GMPExpQuestionList.php?"
					+ "ak=YOUR_API_KEY"
					+ "&st=" + studyType
					+ "&gd=" + gmpDate;
	        
	        // the query carries the access key, so only its parameters are logged
	        Log.d("StudyActivity", "getData st : " + studyType + " / gd : " + gmpDate);
	          
	        progressDialog = new ProgressDialog(context);
	        progressDialog.setMessage("데이터를 가져오는 중입니다.");
	        progressDialog.show();
	        
			// AQuery finds the callback by the method name "jsonCallback" on this object, so
			// renaming jsonCallback breaks delivery.
			aquery.ajax(httpQuery, JSONObject.class, StudyActivity.this, "jsonCallback");
	
			if (!Main.isProUser && !Main.rewardActive) {
				interstitialAd = new InterstitialAd(context);
		        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		        interstitialAd.setAdListener(new StudyAdListener(this));
				
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adRequest);
			}
        }
		        
    }    
    
    /**
     * A network or transform error shows a toast and closes the activity. Otherwise each entry of
     * the "data" array needs _id, expression and mean, and a missing key throws JSONException,
     * which keeps the entries parsed so far but shows no question. An empty array or null json
     * also shows no question, and the dialog is dismissed either way.
     */
    public void jsonCallback(String url, JSONObject json, AjaxStatus status) {   	
    	
    	if (status.getCode() == AjaxStatus.NETWORK_ERROR || status.getCode() == AjaxStatus.TRANSFORM_ERROR) {
    		Toast.makeText(context, "문제를 가져올 수 없습니다. 네트워크 상태를 확인하세요.", Toast.LENGTH_LONG).show();
    		Log.d("StudyActivity", "jsonCallback " + status.getCode() + "/" + status.getError() + "/" + status.getMessage());
    		if (progressDialog != null) progressDialog.dismiss();
    		finish();
    		return;
    	}
    	
    	try {
    		
    		if (json != null) {
    			    			
    			final JSONObject responseJson = new JSONObject(json.toString());
    			
    			JSONArray array = responseJson.getJSONArray("data");
        		
        		if (array.length() > 0) {
        			
        			for (int k = 0; k < array.length(); k++) {
        				JSONObject data = array.getJSONObject(k);
        				
        				Script script = new Script();
        				script.id = data.getInt("_id");
        				script.expression = data.getString("expression");
        				script.mean = data.getString("mean");
        				
        				scripts.add(script);
        				
        			}
        			
        			showQuestion(currentIndex);
        			
        		}
    			
    		}
    		
		} catch (JSONException e) {
			Log.d("StudyActivity", "JSONException " + e.getMessage());
			e.printStackTrace();
			if (progressDialog != null) progressDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog != null) progressDialog.cancel();
		} 
    	
    	// Dismisses the dialog on every path that reaches here, after success or a caught
    	// exception.
    	if (progressDialog != null) progressDialog.dismiss();
		    	
    }
    
    /**
     * The interstitial is shown as the activity goes away, only after more than one question was
     * shown and once the ad has loaded.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (mediaPlayer != null) mediaPlayer.release();
    	if (shownCount > 1) {
    		if (interstitialAd != null && interstitialAd.isLoaded()) {
        		interstitialAd.show();
        	}
    	}
    }

    /**
     * Up navigation closes the activity, and every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            	finish();
                break;
            default:
            	break;
        }
        return true;
    }

}
