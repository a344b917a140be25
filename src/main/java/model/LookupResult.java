package model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.db.PhoneDao;

/**
 * A number's profile graph as PhoneDao.loadProfileGraph reads it: the phone rows that share its
 * profiles by number, each phone row id's profile id, and the local and average profile ids.
 */
public class LookupResult {
    public Map<String, PhoneDao.PhoneRecord> records = new HashMap<>();

    public Map<Long, Long> profileIds = new HashMap<>();

    public Set<Long> localIds = new HashSet<>();

    public Set<Long> averageIds = new HashSet<>();
}
