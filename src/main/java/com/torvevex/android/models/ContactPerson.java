package com.torvevex.android.models;

import model.RawContact;

/**
 * The older name of the address-book contact model (model.RawContact), kept for the older
 * screens and jobs.
 */
public class ContactPerson extends RawContact {
}
