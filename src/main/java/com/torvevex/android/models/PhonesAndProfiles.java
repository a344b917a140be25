/*
 * Groups phones keyed by string, a map from one long id to another and two sets of long ids; every
 * collection starts empty and is public and mutable.
 */
package com.torvevex.android.models;

import com.torvevex.android.db.helpers.PhoneDbHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PhonesAndProfiles {
    public Map<String, PhoneDbHelper.Phone> phones = new HashMap<>();

    public Map<Long, Long> profileIds = new HashMap<>();

    public Set<Long> localIds = new HashSet<>();

    public Set<Long> averageIds = new HashSet<>();
}
