package d

open class BaseActivity : base.BaseActivity()
