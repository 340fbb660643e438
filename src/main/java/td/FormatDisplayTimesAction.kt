package td

typealias FormatDisplayTimesAction = displaytime.FormatDisplayTimesAction
