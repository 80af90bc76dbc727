package com.dorsatra.dzpy.model;

/**
 * A knowledge category of the home page. HomePageFragment only keeps a list of them; nothing reads
 * their content.
 */
public class KnowCateModel {
}
