package s7

class SavedFilesPageTransformer(selector: Int) : transformers.PageTransformer(selector)
