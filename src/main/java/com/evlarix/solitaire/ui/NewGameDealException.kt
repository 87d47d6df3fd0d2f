package com.evlarix.solitaire.ui

/** Recorded when the board was not dealt again after the interstitial of a new game or replay. */
class NewGameDealException : Exception("The deal did not change after the interstitial.")
