/*
 * Edits how and when data is sent to the server: a send-type spinner, the minimum speed, the send
 * intervals while moving and while stopped, the turn angle, and a checkbox for motion detection by
 * accelerometer. The constructor loads each control from shared preferences. apply parses, clamps
 * and writes the values back and then closes the dialog. attach decides the order in which the
 * controls appear on screen.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.yc.gps_service.Modes;
import com.yc.gps_service.R;

public class SendSettingsPanel extends BasePanel implements SettingsPanel {
	/**
	 * Настройки общения сервер-клиент и минимальн.
	 * скорость
	 */
	private TextView minSpeedLabel, moveIntervalLabel,
					stopIntervalLabel, angleLabel;
	private EditText minSpeedInput, moveIntervalInput, 
						stopIntervalInput, angleInput;
	private CheckBox moveByAxelCheckBox;
	private Spinner sendTypeSpinner;
	public SendSettingsPanel(Context context){
		super(context);
		sendTypeSpinner = new Spinner(context);
		//Создаем адаптер для Spiner и устанавливаем его
		ArrayAdapter<CharSequence> sendTypeAdapter = ArrayAdapter
			.createFromResource(context, language == 1 ? R.array.send_type_en : R.array.send_type_ru, 
										 android.R.layout.simple_spinner_item);
		sendTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sendTypeSpinner.setAdapter(sendTypeAdapter);
		// As in the other spinners, the preference holds a list position, and Modes.SEND_ON_BOTH
		// is the default position.
		sendTypeSpinner.setSelection(prefs.getInt("send_type", Modes.SEND_ON_BOTH));
		minSpeedLabel = new TextView(context);
		minSpeedLabel.setTextAppearance(context, R.style.myTextView);
		minSpeedLabel.setPadding(5, 5, 5, 0);
		minSpeedLabel.setText(strings.getWord(4));
		moveIntervalLabel = new TextView(context);
		moveIntervalLabel.setTextAppearance(context, R.style.myTextView);
		moveIntervalLabel.setPadding(5, 5, 5, 0);
		moveIntervalLabel.setText(strings.getWord(5));
		stopIntervalLabel = new TextView(context);
		stopIntervalLabel.setTextAppearance(context, R.style.myTextView);
		stopIntervalLabel.setPadding(5, 5, 5, 0);
		stopIntervalLabel.setText(strings.getWord(6));
		angleLabel = new TextView(context);
		angleLabel.setTextAppearance(context, R.style.myTextView);
		angleLabel.setPadding(5, 5, 5, 0);
		angleLabel.setText(strings.getWord(7));
		
		minSpeedInput = new EditText(context);
		// A numeric keyboard limits what the user can type, but the field can still be left empty,
		// which is why apply guards each parse.
		minSpeedInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		minSpeedInput.setText(String.valueOf(prefs.getInt("min_speed", 4)));
		
		moveIntervalInput = new EditText(context);
		moveIntervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		moveIntervalInput.setText(String.valueOf(prefs.getInt("interval_move", 10)));
		
		stopIntervalInput = new EditText(context);
		stopIntervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The stopped interval defaults to 10 * 60 = 600 seconds, while the moving interval
		// defaults to 10 seconds.
		stopIntervalInput.setText(String.valueOf(prefs.getInt("interval_stop", 10 * 60)));
		
		angleInput = new EditText(context);
		angleInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		angleInput.setText(String.valueOf(prefs.getInt("angle", 15)));
		
		moveByAxelCheckBox = new CheckBox(context);
		moveByAxelCheckBox.setText(strings.getWord(8));
		moveByAxelCheckBox.setTextAppearance(context, R.style.myTextView);
		moveByAxelCheckBox.setChecked(prefs.getBoolean("move_by_axel", false));
	}
	@Override
	public void apply(Dialog dialog){
		// These fallbacks match the display defaults. If a field is empty or holds a number too
		// large for an int, parseInt throws and the default is saved in place of the previous
		// value; a blank move interval, for example, stores 10.
		int minSpeed = 4, stopInterval = 10 * 60, 
				moveInterval = 10, angle = 15;
		try{
			minSpeed = Integer.parseInt(minSpeedInput.getText().toString());
		} catch (Exception e){
			e.printStackTrace();
		}
		try{
			stopInterval = Integer.parseInt(stopIntervalInput.getText().toString());
			// Intervals below 2 become 2, so an entry of "0" stores 2. The minimum speed above has
			// no lower bound, so it keeps 0.
			if(stopInterval < 2){
				stopInterval = 2;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		try{
			moveInterval = Integer.parseInt(moveIntervalInput.getText().toString());
			if(moveInterval < 2){
				moveInterval = 2;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		try{
			angle = Integer.parseInt(angleInput.getText().toString());
			// The angle gets the same lower bound of 2 as the intervals.
			if(angle < 2){
				angle = 2;
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		// Each key is committed separately in this order, so an interruption between commits
		// leaves some keys updated and others not.
		prefs.edit().putInt("min_speed", minSpeed).commit();
		prefs.edit().putInt("interval_move", moveInterval).commit();
		prefs.edit().putInt("interval_stop", stopInterval).commit();
		prefs.edit().putInt("angle", angle).commit();
		prefs.edit().putInt("send_type", sendTypeSpinner.getSelectedItemPosition()).commit();
		prefs.edit().putBoolean("move_by_axel", moveByAxelCheckBox.isChecked()).commit();
		dialog.dismiss();
	}
	@Override
	public void attach(LinearLayout mLinearLayout){
		// The spinner comes first with no label. Each number field follows its label, and the
		// checkbox comes last.
		mLinearLayout.addView(sendTypeSpinner);
		mLinearLayout.addView(minSpeedLabel);
		mLinearLayout.addView(minSpeedInput);
		mLinearLayout.addView(moveIntervalLabel);
		mLinearLayout.addView(moveIntervalInput);
		mLinearLayout.addView(stopIntervalLabel);
		mLinearLayout.addView(stopIntervalInput);
		mLinearLayout.addView(angleLabel);
		mLinearLayout.addView(angleInput);
		mLinearLayout.addView(moveByAxelCheckBox);
	}
}
