package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import listener.ActivityCallback;
import app.dialog.DialogType;
import app.history.JsonCallback;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import log.Logger2;
import res.ResourceIds;
import base.BaseActivity;
import payment.AppHelper;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements
		View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {
	public static final String logTag = BbpsBillsActivity.class
			.getSimpleName();

	public EditText customerInput, field1MultilineInput;
	public AppHelper appHelper;
	public TextView categoryText, counterText, buildFourthValue,
			field4FileLabel, descriptionText, field6FileLabel, field7FileLabel,
			dueAmountText, field9FileLabel, field10FileLabel;
	public ImageView field1FileIcon, field2FileIcon, buildFifthValue,
			field4FileIcon, field5FileIcon, banner, field7FileIcon, billerIcon,
			eighthImage, field9FileIcon;
	public boolean getOptionsList = false, firstFieldMode = false,
			getCustomerList = false, fourContentSelected = false,
			amountValid = false, confirmFlag = false;
	public EditText amountInput;
	public String amountError = "invalid ", firstImagePath = null;
	public LinearLayout dateLayout, detailsLayout;
	public String clearSearchState = null, nullValue = null,
			fourthImagePath = null, cachedValueTwo = null, cachedValueThree = null, cachedValueFour = null,
			cachedValueFive = null, pendingFilter = null;
	public boolean field4Mandatory = false;
	public Context context;
	public String cachedValue = null;

	/**
	 * Checks only run when both getOptionsList and confirmFlag are set; otherwise this returns
	 * true without looking at any field.
	 */
	public final boolean validateInputs() {
		try {
			if (getOptionsList) {
				if (confirmFlag) {
					// The mode flags are tested in a fixed order and only the first one that is
					// true has its field checked. With firstFieldMode and getCustomerList both
					// true, only customerInput is validated.
					if (firstFieldMode) {
						String firstEnter = customerInput.getText().toString();
						// A value of only whitespace counts as empty because of the trim, so "   "
						// fails the same way "" does.
						if (firstEnter.trim().length() < 1) {
							// Every failed check shows the same amountError text under the alert
							// title, whichever field was empty.
							appHelper.showDialog(context, DialogType.ALERT, getResources()
											.getString(ResourceIds.alertTitle),
									amountError);
							return false;
						}
					} else {
						if (getCustomerList) {
							String firstEnter = field1MultilineInput
									.getText().toString();
							if (firstEnter.trim().length() < 1) {
								appHelper
										.showDialog(context, DialogType.ALERT, getResources()
														.getString(
																ResourceIds.alertTitle),
												amountError);
								return false;
							}
						} else {
							if (fourContentSelected) {
								String firstEnter = amountInput.getText()
										.toString();
								if (firstEnter.trim().length() < 1) {
									appHelper
											.showDialog(context, DialogType.ALERT, getResources()
															.getString(
																	ResourceIds.alertTitle),
													amountError);
									return false;
								}
							} else {
								// In this mode the required value is the encoded first attachment,
								// not typed text. Its length is read directly, so a null
								// firstImagePath throws and the catch below returns false.
								if (amountValid) {
									if (firstImagePath.length() < 1) {
										appHelper
												.showDialog(context, DialogType.ALERT,
														getResources()
																.getString(
																		ResourceIds.alertTitle),
														amountError);
										return false;
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception during validation is logged, tagged " VDO" in Logger2 and reported as
			// a failed validation, so the caller never sees it propagate.
			Log.e("Exception", " == " + e);
			Logger2.getInstance().log(logTag + " VDO");
			Logger2.getInstance().recordException(e);
			return false;
		}
		return true;
	}

	// Request codes 101..109 and 1010 deliver picked images, 111..119 and 1110 picked files.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks leave every stored attachment and label untouched.
		if (resultCode == RESULT_OK) {
			// data is read without a null check, so a RESULT_OK result with no Intent throws
			// before any branch runs.
			Uri uri = data.getData();
			super.onActivityResult(requestCode, resultCode, data);
			// Codes come in pairs for each slot: the image code and the file code write the same
			// label and the same destination string. Whichever pick arrives last replaces the
			// earlier one.
			if (requestCode == 101) {
				try {
					String stringValue = getFileNameFromUri(uri);
					categoryText.setText(stringValue);
					Uri selectedImage = uri;
					// The image is encoded from the decoded preview, not from the Uri. setImageURI
					// must run first so the ImageView holds the bitmap that encodeBitmapBase64
					// reads.
					field1FileIcon.setImageURI(selectedImage);
					// If the loaded drawable is not a BitmapDrawable, the cast throws and is only
					// logged. The label already shows the new file name while firstImagePath keeps
					// its earlier value.
					BitmapDrawable drawable = (BitmapDrawable) field1FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					firstImagePath = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 111) {
				if (resultCode == RESULT_OK) {
					try {
						String stringValue = getFileNameFromUri(uri);
						categoryText.setText(stringValue);
						// The Uri path is passed straight to encodeFileToBase64 as a file path,
						// with no ContentResolver lookup. Whether it resolves depends on what the
						// picker returns.
						String path = uri.getPath();
						firstImagePath = encodeFileToBase64(path);

						// The toast repeats the selected file name so the user gets feedback,
						// since file picks have no image preview.
						Toast.makeText(this, categoryText.getText().toString().trim(), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						Log.e("Exception", " == " + e);
						Logger2.getInstance().recordException(e);
					}
				} else {
					Toast.makeText(this, getResources().getString(
									ResourceIds.selectionFailed), Toast.LENGTH_LONG).show();
				}
			}
			// Each slot is tested with a separate if rather than else-if. Only one code can match,
			// so the extra tests are harmless, but a new slot must follow the same pattern.
			if (requestCode == 102) {
				try {
					String stringValue = getFileNameFromUri(uri);
					counterText.setText(stringValue);
					Uri selectedImage = uri;
					field2FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field2FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					// Slot 2's encoded content is kept in clearSearchState; the field name does
					// not describe what it stores.
					clearSearchState = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 112) {
				try {
					String stringValue = getFileNameFromUri(uri);
					counterText.setText(stringValue);
					String path = uri.getPath();
					clearSearchState = encodeFileToBase64(path);

					Toast.makeText(this, counterText.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 103) {
				try {
					String stringValue = getFileNameFromUri(uri);
					buildFourthValue.setText(stringValue);
					Uri selectedImage = uri;
					buildFifthValue.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) buildFifthValue
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					// Slot 3's encoded content is kept in nullValue, so after a successful pick
					// that field is no longer null.
					nullValue = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 113) {
				try {
					String stringValue = getFileNameFromUri(uri);
					buildFourthValue.setText(stringValue);
					String path = uri.getPath();
					nullValue = encodeFileToBase64(path);

					Toast.makeText(this, buildFourthValue.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 104) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field4FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					field4FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field4FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					fourthImagePath = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 114) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field4FileLabel.setText(stringValue);
					String path = uri.getPath();
					fourthImagePath = encodeFileToBase64(path);

					Toast.makeText(this, field4FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 105) {
				try {
					String stringValue = getFileNameFromUri(uri);
					descriptionText.setText(stringValue);
					Uri selectedImage = uri;
					field5FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field5FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					// Slot 5 stores into cachedValue. Slots 6 to 9 use cachedValueTwo to
					// cachedValueFive, so the number in each name is one less than the slot
					// number.
					cachedValue = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 115) {
				try {
					String stringValue = getFileNameFromUri(uri);
					descriptionText.setText(stringValue);
					String path = uri.getPath();
					cachedValue = encodeFileToBase64(path);
					Toast.makeText(this, descriptionText.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 106) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field6FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					// Slot 6 previews in billerIcon, not a slotted icon field. Changing that
					// view's drawable elsewhere affects what gets encoded here.
					billerIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) billerIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueTwo = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 116) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field6FileLabel.setText(stringValue);
					String path = uri.getPath();
					cachedValueTwo = encodeFileToBase64(path);

					Toast.makeText(this, field6FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 107) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field7FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					field7FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field7FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueThree = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 117) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field7FileLabel.setText(stringValue);
					String path = uri.getPath();
					cachedValueThree = encodeFileToBase64(path);

					Toast.makeText(this, field7FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 108) {
				try {
					String stringValue = getFileNameFromUri(uri);
					dueAmountText.setText(stringValue);
					Uri selectedImage = uri;
					// Slot 8's label is dueAmountText. A pick overwrites that text with the file
					// name.
					eighthImage.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) eighthImage
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueFour = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 118) {
				try {
					String stringValue = getFileNameFromUri(uri);
					dueAmountText.setText(stringValue);
					String path = uri.getPath();
					cachedValueFour = encodeFileToBase64(path);

					Toast.makeText(this, dueAmountText.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			if (requestCode == 109) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field9FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					field9FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field9FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueFive = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 119) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field9FileLabel.setText(stringValue);
					String path = uri.getPath();
					cachedValueFive = encodeFileToBase64(path);

					Toast.makeText(this, field9FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// The tenth slot uses 1010 and 1110 instead of continuing the three-digit pattern. It
			// previews in banner and stores in pendingFilter.
			if (requestCode == 1010) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field10FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					// The banner view doubles as the slot 10 preview, so picking an image replaces
					// whatever banner image was showing.
					banner.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) banner
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					pendingFilter = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 1110) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field10FileLabel.setText(stringValue);
					String path = uri.getPath();
					pendingFilter = encodeFileToBase64(path);

					Toast.makeText(this, field10FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
		}
	}
}
