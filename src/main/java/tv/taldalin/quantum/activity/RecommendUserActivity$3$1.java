package tv.taldalin.quantum.activity;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.Person;

class RecommendUserActivity$3$1 extends TypeToken<Person> {
    final RecommendUserActivity$3 outer;

    RecommendUserActivity$3$1(RecommendUserActivity$3 owner) {
        super();
        outer = owner;
    }
}
