/*
 * Gson type token for UnionPayInfo, used by MoneyInfoCardsCallback when it parses the card list
 * reply.
 */
package tv.taldalin.quantum.fragment.money;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.UnionPayInfo;

class MoneyInfoCardsType extends TypeToken<UnionPayInfo> {
  final MoneyInfoCardsCallback callback;

  MoneyInfoCardsType(MoneyInfoCardsCallback callback) {
    this.callback = callback;
  }
}
