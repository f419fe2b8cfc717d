package b9

typealias SavedFilesPagerAdapter = audiofiles.SavedFilesPagerAdapter
