package cysanex.com.englishlisteningtow;

/**
 * Element type of List_Story_Tow's arr_base_story, a list that is never filled.
 */
public class Base_Story {
}
