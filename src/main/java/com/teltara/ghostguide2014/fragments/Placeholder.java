/*
 * Declares an empty package-private class with no members.
 */
package com.teltara.ghostguide2014.fragments;

class Placeholder {}
