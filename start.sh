#!/usr/bin/env bash
# The start command: builds, starts the stand-in servers, launches the manifest's launcher (or the
# activity named first, with extras key=value, key:int=5, and a link data=URI) under Robolectric,
# runs its pending work, prints the screen on top and writes its PNG under target/screens/.
#   ./start.sh
#   ./start.sh brinoria.diya_library.activity.DiyaActivitySplashScreen
#   ./start.sh brinoria.matrimony_lib.Activity.Mat_Matrimony action=tab-1 user_id=7
set -euo pipefail
cd "$(dirname "$0")"
activity=${1:-}
[ $# -gt 0 ] && shift
extras=()
data=""
for a in "$@"; do
  case "$a" in
    data=*) data=${a#data=} ;;
    *) extras+=("$a") ;;
  esac
done
joined=$(IFS=';'; echo "${extras[*]:-}")
exec mvn -q -B test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dstart.activity=$activity" "-Dstart.extras=$joined" "-Dstart.data=$data"
