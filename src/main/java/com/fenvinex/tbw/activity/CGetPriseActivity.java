/*
 * Collects the answers of a quote form. Three pairs of image buttons act as either/or switches,
 * and seven rows each open a separate picker screen whose returned text is shown for that row.
 * onClick starts each picker with startActivityForResult, using request codes 1 to 7.
 * onActivityResult uses the same code to choose which extra key to read and which text view and
 * field receive the value.
 */
package com.fenvinex.tbw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvinex.tbw.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_baojia)
public class CGetPriseActivity extends BaseActivity {
	
	@ViewInject(R.id.getPrise_Back)
	private ImageView back;
	@ViewInject(R.id.cGetPrise_areaYes)
	private ImageView areaYes;
	@ViewInject(R.id.cGetPrise_areaNo)
	private ImageView areaNo;
	@ViewInject(R.id.cGetPrise_oldPrize)
	private RelativeLayout oldPrize;
	@ViewInject(R.id.cGetPrise_nowPrize)
	private RelativeLayout nowPrize;
	@ViewInject(R.id.cGetPrise_getPrise)
	private RelativeLayout getPrise;
	@ViewInject(R.id.cGetPrise_shopPrise)
	private RelativeLayout shopPrise;
	@ViewInject(R.id.cGetPrise_carPrise)
	private RelativeLayout carPrise;
	@ViewInject(R.id.cGetPrise_savePrise)
	private RelativeLayout savePrise;
	@ViewInject(R.id.cGetPrise_saveComPrise)
	private RelativeLayout saveComPrise;
	@ViewInject(R.id.cGetPrise_mortgageYes)
	private ImageView mortgageYes;
	@ViewInject(R.id.cGetPrise_mortgageNo)
	private ImageView mortgageNo;
	@ViewInject(R.id.cGetPrise_nowCar)
	private ImageView nowCar;
	@ViewInject(R.id.cGetPrise_oldCar)
	private ImageView oldCar;
	//文字
	@ViewInject(R.id.cGetPrise_tOldPrize)
	private TextView tOldPrize;
	@ViewInject(R.id.cGetPrise_tNowPrize)
	private TextView tNowPrize;
	@ViewInject(R.id.cGetPrise_tGetPrise)
	private TextView tGetPrise;
	@ViewInject(R.id.cGetPrise_tShopPrise)
	private TextView tShopPrise;
	@ViewInject(R.id.cGetPrise_tCarPrise)
	private TextView tCarPrise;
	@ViewInject(R.id.cGetPrise_tSavePrise)
	private TextView tSavePrise;
	@ViewInject(R.id.cGetPrise_tSaveComPrise)
	private TextView tSaveComPrise;
	
	/**
	 * Latest text returned by each picker, one field per request code, from 1 (marketPrise) to 7
	 * (savecompPrise); each stays null until its picker returns RESULT_OK.
	 */
	private String marketPrise;
	private String RealPrise;
	private String addPrise;
	private String buyShopPrise;
	private String carshipPrise;
	private String savePrises;
	private String savecompPrise;

	@Override
	public void onClick(View v) {
		// Views are told apart by id. The request code chosen for each picker here must match the
		// case numbers in onActivityResult.
		switch (v.getId()) {
		case R.id.getPrise_Back:
			this.onBackPressed();
			break;
		case R.id.cGetPrise_oldPrize:
			Intent intent =new Intent(this,MarketPriseActivity.class);
			// Request code 1 comes back to case 1 of onActivityResult, which reads "BmarketPrise"
			// into tOldPrize.
			startActivityForResult(intent,1);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_nowPrize:
			Intent intent1 =new Intent(this,RealPriseActivity.class);
			startActivityForResult(intent1,2);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_areaYes:
			// Selecting one image of a pair clears the other, so after a tap exactly one of
			// areaYes and areaNo is selected.
			areaYes.setSelected(true);
			areaNo.setSelected(false);
			break;
		case R.id.cGetPrise_areaNo:
			areaNo.setSelected(true);
			areaYes.setSelected(false);
			break;
		case R.id.cGetPrise_getPrise:
			Intent intent2 =new Intent(this,AddPagePriseActivity.class);
			startActivityForResult(intent2,3);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_shopPrise:
			Intent intent5 =new Intent(this,GetShopPriseActivity.class);
			startActivityForResult(intent5,4);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_carPrise:
			Intent intent6 =new Intent(this,CarShipPriseActivity.class);
			startActivityForResult(intent6,5);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_savePrise:
			Intent intent7 =new Intent(this,SavePriseActivity.class);
			startActivityForResult(intent7,6);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_saveComPrise:
			Intent intent3 =new Intent(this,SaveComPriseActivity.class);
			startActivityForResult(intent3,7);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
			break;
		case R.id.cGetPrise_mortgageYes:
			// Same pairing rule as the area choice, applied to the mortgage images.
			mortgageYes.setSelected(true);
			mortgageNo.setSelected(false);
			break;
		case R.id.cGetPrise_mortgageNo:
			mortgageNo.setSelected(true);
			mortgageYes.setSelected(false);
			break;
		case R.id.cGetPrise_nowCar:
			// The same rule again for nowCar and oldCar; the selected state is the only record of
			// these choices.
			nowCar.setSelected(true);
			oldCar.setSelected(false);
			break;
		case R.id.cGetPrise_oldCar:
			oldCar.setSelected(true);
			nowCar.setSelected(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// Fourteen views report to onClick. A view added to the layout needs both its listener
		// here and a case there.
		back.setOnClickListener(this);
		areaYes.setOnClickListener(this);
		areaNo.setOnClickListener(this);
		oldPrize.setOnClickListener(this);
		nowPrize.setOnClickListener(this);
		getPrise.setOnClickListener(this);
		shopPrise.setOnClickListener(this);
		carPrise.setOnClickListener(this);
		savePrise.setOnClickListener(this);
		saveComPrise.setOnClickListener(this);
		mortgageYes.setOnClickListener(this);
		mortgageNo.setOnClickListener(this);
		nowCar.setOnClickListener(this);
		oldCar.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker leaves the earlier value and text
		// untouched.
		switch (resultCode){
		case RESULT_OK:
			// On RESULT_OK, data must be non-null, since each case reads an extra from it right
			// away. For example, request code 5 reads "BcarShipPrise" into carshipPrise and
			// tCarPrise.
			switch (requestCode){
			case 1:
				// If the picker omits the key, getStringExtra returns null and the text view is
				// set to empty text.
				marketPrise = data.getStringExtra("BmarketPrise");
				tOldPrize.setText(marketPrise);
				break;
			case 2:
				RealPrise = data.getStringExtra("BrealPrise");
				tNowPrize .setText(RealPrise);
				break;
			case 3:
				addPrise = data.getStringExtra("BaddPagePrise");
				tGetPrise.setText(addPrise);
				break;
			case 4:
				buyShopPrise = data.getStringExtra("BgetShopPrise");
				tShopPrise.setText(buyShopPrise);
				break;
			case 5:
				carshipPrise = data.getStringExtra("BcarShipPrise");
				tCarPrise.setText(carshipPrise);
				break;
			case 6:
				savePrises = data.getStringExtra("BsavePrise");
				tSavePrise.setText(savePrises);
				break;
			case 7:
				savecompPrise = data.getStringExtra("BsavecompPrise");
				tSaveComPrise.setText(savecompPrise);
				break;
			default:
				break;
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first lets the default handling finish the activity, then swaps in the slide-right
		// exit animation.
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}

}
