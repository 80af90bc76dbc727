/*
 * The four body images that CurePeopleTapListener switches on: man or woman, front or back.
 */
package com.dorsatra.dzpy.widget;

public enum PeopleType {
    MAN_FRONT, MAN_BACK, WOMAN_FRONT, WOMAN_BACK
}
