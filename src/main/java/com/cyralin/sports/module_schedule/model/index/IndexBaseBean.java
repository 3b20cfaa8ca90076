package com.cyralin.sports.module_schedule.model.index;

import java.io.Serializable;

/**
 * Common base of the odds rows and statistics of a match's index data.
 */
public class IndexBaseBean implements Serializable {
}
