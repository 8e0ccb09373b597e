package tv.taldalin.quantum.fragment.money;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.UnionPayInfo;

class MoneyInfoActivity$8$1 extends TypeToken<UnionPayInfo> {
  final MoneyInfoActivity$8 callback;

  MoneyInfoActivity$8$1(MoneyInfoActivity$8 paramMoneyInfoActivity$8) {
    callback = paramMoneyInfoActivity$8;
  }
}
