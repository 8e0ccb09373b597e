package tv.taldalin.quantum.activity;

import tv.taldalin.quantum.utils.FilterText;

class UserInfoCardLivingValidateThread
  implements Runnable
{
  final UserInfoCardLivingActivity activity;

  UserInfoCardLivingValidateThread(UserInfoCardLivingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    String str = this.activity.inputText.getText().toString().trim();
    // With an empty word list the loop never runs and isTextValid keeps its previous value.
    String[] arrayOfString = FilterText.getFilterWords();
    int i = arrayOfString.length;
    // the text is valid only if it contains none of the filtered words
    for (int j = 0; j < i; j++) {
      if (str.contains(arrayOfString[j])) {
        this.activity.isTextValid = false;
        break;
      }
      // Only a full pass without a match leaves this true; a later match overwrites it and stops
      // the loop.
      this.activity.isTextValid = true;
    }
  }
}
