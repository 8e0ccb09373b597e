/*
 * A TypeToken<Person> subclass, so Gson can read the Person type at runtime; outer plays no part
 * in that type.
 */
package tv.taldalin.quantum.activity;

import com.google.gson.reflect.TypeToken;

import tv.taldalin.quantum.bean.Person;

class RecommendUserPersonType extends TypeToken<Person> {
    final RecommendUserLoadCallback outer;

    RecommendUserPersonType(RecommendUserLoadCallback owner) {
        super();
        outer = owner;
    }
}
