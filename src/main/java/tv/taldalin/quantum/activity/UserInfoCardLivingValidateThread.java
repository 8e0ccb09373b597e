/*
 * Runnable that trims the activity's input text and stores in its isTextValid flag whether the
 * text avoids every word from FilterText.
 */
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
    String text = this.activity.inputText.getText().toString().trim();
    String[] filterWords = FilterText.getFilterWords();
    // the text is valid only if it contains none of the filtered words
    for (int i = 0; i < filterWords.length; i++) {
      if (text.contains(filterWords[i])) {
        this.activity.isTextValid = false;
        break;
      }
      // Reached only for a non-matching word; with an empty word list nothing is assigned and the
      // flag keeps its old value.
      this.activity.isTextValid = true;
    }
  }
}
