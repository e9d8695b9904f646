package com.zalsavel.realestate.bean;

/**
 * One entry of the list screen's filter spinner.
 */
public class ListModuleSpinnerBean {
}
